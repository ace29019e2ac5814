/*
 * Single hook that is invoked when the sample streams have been initialised.
 */
package com.valsafen.android.internal.exoplayer;

public interface TheoCallbackHandler {
  void onSampleStreamsInitialised();
 }
