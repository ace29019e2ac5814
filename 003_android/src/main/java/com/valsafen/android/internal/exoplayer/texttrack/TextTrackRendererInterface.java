/*
 * Declares the two calls a track renderer answers: mode changes and teardown.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

interface TextTrackRendererInterface {
    void handleTrackModeChange();
    void destroy();
}
