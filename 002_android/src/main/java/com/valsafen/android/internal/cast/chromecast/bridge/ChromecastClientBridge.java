/*
 * Exposes cast connection state and session control to a JavaScript page under the
 * chromecastClientBridge name, and reports changes back by calling methods on the page's
 * chromecastClientUpwardBridge object. The listener maps each CastContext state change to a
 * ChromecastClientState. On a change to CONNECTED, it builds a ChromecastSessionBridge for the
 * current cast session, which the page fetches through getCurrentSession; any other change drops
 * it. Listeners are attached at construction, detached by onPause and destroy, and re-attached by
 * onResume, always on the main thread.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.valsafen.android.internal.cast.chromecast.GlobalChromecastImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ThreadUtil;

public class ChromecastClientBridge {
  private static final String CHROMECAST_CLIENT_EVENT_HANDLER = "chromecastClientBridge";
  private static final String CHROMECAST_CLIENT_UPWARD_BRIDGE = "chromecastClientUpwardBridge";
  @NonNull private final CastContext castContext;
  @NonNull private final SessionManager sessionManager;
  @NonNull private final JavaScript javaScript;
  @NonNull private final CastStateListener castStateListener;
  @NonNull private final SessionManagerListener sessionManagerListener;
  /**
   * Starts as AVAILABLE before any callback arrives; onCastStateChanged compares against it so
   * that a repeated state sends nothing.
   */
  @NonNull private ChromecastClientState state = ChromecastClientState.AVAILABLE;
  /**
   * Non-null only after a change to CONNECTED; the page reads it through getCurrentSession, and
   * onPause and onResume forward to it.
   */
  @Nullable private ChromecastSessionBridge chromecastSessionBridge = null;

  public ChromecastClientBridge(@NonNull Context context, @NonNull JavaScript javaScript) {
    ThreadUtil.assertMainThread();
    castContext = CastContext.getSharedInstance(context);
    this.javaScript = javaScript;
    sessionManager = castContext.getSessionManager();
    castStateListener = new CastStateListener();
    sessionManagerListener = new SessionManagerListener();
    attachListeners();
    // The interface is registered before the page is notified, so the page's
    // notifySessionStateChange handler can already call back into getState.
    javaScript.addJavaScriptInterface(this, CHROMECAST_CLIENT_EVENT_HANDLER);
    this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
  }

  private void attachListeners() {
    ThreadUtil.assertMainThread();
    castContext.addCastStateListener(castStateListener);
    sessionManager.addSessionManagerListener(sessionManagerListener);
  }

  private void detachListeners() {
    ThreadUtil.assertMainThread();
    castContext.removeCastStateListener(castStateListener);
    sessionManager.removeSessionManagerListener(sessionManagerListener);
  }

  /** Translates cast framework states into client states and notifies the JS side of changes. */
  private class CastStateListener implements com.google.android.gms.cast.framework.CastStateListener {
    @Override
    public void onCastStateChanged(int state) {      
      // Any cast state other than the three matched below, such as NO_DEVICES_AVAILABLE, falls
      // through to UNAVAILABLE.
      ChromecastClientState newState = ChromecastClientState.UNAVAILABLE;
      if (state == CastState.NOT_CONNECTED) {        
        newState = ChromecastClientState.AVAILABLE;
      } else if (state == CastState.CONNECTING) {
        newState = ChromecastClientState.CONNECTING;
      } else if (state == CastState.CONNECTED) {
        newState = ChromecastClientState.CONNECTED;
      }
      if (newState == ChromecastClientBridge.this.state) {
        return; // calling twice on the same state should not notify the JS side
      }
      ChromecastClientBridge.this.state = newState;      
      if (state == CastState.CONNECTED) {
        // The session bridge is built and stored before the two notifications, so the page's
        // handlers can already fetch it through getCurrentSession.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
          @Override
          public void run() {
            ChromecastClientBridge.this.chromecastSessionBridge = new ChromecastSessionBridge(sessionManager.getCurrentCastSession(), javaScript);
            javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartSucceeded()");
            javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
          }
        });
      } else {
        // Leaving CONNECTED, for example for CONNECTING or AVAILABLE, clears the session bridge
        // before the page hears of the change.
        ChromecastClientBridge.this.chromecastSessionBridge = null;
        javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStateChange()");
      }
    }
  }

  /** Only a failed session start is reported to the JS side. */
  private class SessionManagerListener
      implements com.google.android.gms.cast.framework.SessionManagerListener {

    @Override
    public void onSessionStarting(Session session) {}

    @Override
    public void onSessionStarted(Session session, @NonNull String s) {}

    @Override
    public void onSessionStartFailed(Session session, int i) {
      javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed()");
    }

    @Override
    public void onSessionEnding(Session session) {}

    @Override
    public void onSessionEnded(Session session, int i) {}

    @Override
    public void onSessionResuming(Session session, @NonNull String s) {}

    @Override
    public void onSessionResumed(Session session, boolean b) {}

    @Override
    public void onSessionResumeFailed(Session session, int i) {}

    @Override
    public void onSessionSuspended(Session session, int i) {}
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  @NonNull
  public String getState() {
    return state.toString();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  @Nullable
  public ChromecastSessionBridge getCurrentSession() {
    return chromecastSessionBridge;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void startSession() {
    // The runnable is the failure path: when it runs, the page gets notifySessionStartFailed, the
    // same call SessionManagerListener makes on a failed start.
    GlobalChromecastImpl.getInstance().startSession(new Runnable() {
      @Override
      public void run() {
        ChromecastClientBridge.this.javaScript.execute(CHROMECAST_CLIENT_UPWARD_BRIDGE + ".notifySessionStartFailed()");
      }
    });
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void stopSession(final boolean killSession) {
    // endCurrentSession's flag decides whether the receiver app is also stopped or this sender
    // only disconnects.
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        sessionManager.endCurrentSession(killSession);
      }
    });
  }

  public void onPause() {
    // The session bridge is paused first, then the cast listeners are removed, so no state
    // callbacks arrive while paused; onResume reverses both steps.
    ChromecastSessionBridge sessionBridge = this.getCurrentSession();
    if (sessionBridge != null) {
      sessionBridge.onPause();
    }
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        detachListeners();
      }
    });
  }

  public void onResume() {
    ChromecastSessionBridge sessionBridge = this.getCurrentSession();
    if (sessionBridge != null) {
      sessionBridge.onResume();
    }
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        attachListeners();
      }
    });
  }

  public void destroy() {
    ThreadUtil.runOrPostToMainThread(new Runnable() {
      @Override
      public void run() {
        detachListeners();
      }
    });
    // Passing false ends the session without stopping the receiver app.
    this.stopSession(false);
  }
}
