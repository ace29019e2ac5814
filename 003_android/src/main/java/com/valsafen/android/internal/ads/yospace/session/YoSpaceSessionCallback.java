/*
 * Callback that receives a Yospace session's state when initialisation finishes.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.yospace.android.hls.analytic.Session;

public interface YoSpaceSessionCallback {

  void onSessionInitDone(Session.State state);
}
