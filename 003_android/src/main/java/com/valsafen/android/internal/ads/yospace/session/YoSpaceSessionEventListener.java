/*
 * Converts the Yospace session-creation event into exactly one of two callbacks. INITIALISED
 * passes the session to `doneCallback`, and every other state passes that state to
 * `errorCallback`, with a log line in each case.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Log;

import com.valsafen.android.api.player.RequestCallback;
import com.yospace.android.hls.analytic.Session;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

public class YoSpaceSessionEventListener<T extends Session> implements EventListener<Session> {

  private static final String TAG = YoSpaceSessionEventListener.class.getSimpleName();

  private final RequestCallback<T> doneCallback;
  private final RequestCallback<Session.State> errorCallback;

  public YoSpaceSessionEventListener(RequestCallback<T> doneCallback, RequestCallback<Session.State> errorCallback) {
    this.doneCallback = doneCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void handle(Event<Session> event) {
    // Unchecked cast: the caller chooses T to match the session type it asked Yospace to create.
    final T session = (T) event.getPayload();

    switch (session.getState()) {
      case INITIALISED:
        Log.i(TAG, "initialiseYospace - Yospace analytics session initialised");
        doneCallback.handleResult(session);
        break;
      case NO_ANALYTICS:
        Log.w(TAG, "initialiseYospace - Video URL does not refer to a Yospace stream, no analytics session created");
        errorCallback.handleResult(Session.State.NO_ANALYTICS);
        break;
      case NOT_INITIALISED:
        Log.w(TAG, "initialiseYospace - Failed to initialise analytics session");
        errorCallback.handleResult(Session.State.NOT_INITIALISED);
        break;
      // States other than the three named ones are forwarded to `errorCallback` unchanged.
      default:
        Log.w(TAG, "Unknown session state: " + session.getState());
        errorCallback.handleResult(session.getState());
        break;
    }
  }
}
