/*
 * Starts and ends cast sessions for the whole process through the Google Cast framework.
 * startSession switches to the main thread, finds the last resumed Activity through
 * CurrentActivityHelper and obtains the shared CastContext. When no cast session exists, it then
 * shows a media route dialog. The CastContext is kept in a field that stopSession depends on, so
 * stopSession works only after a startSession call has reached an Activity. The no-argument forms
 * call startSession without a cancel callback and stopSession with true.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.google.android.gms.cast.framework.CastContext;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.util.ThreadUtil;

public class GlobalChromecastImpl implements GlobalChromecast {

    private static GlobalChromecastImpl singleton;

    private CastContext castContext;

    private GlobalChromecastImpl() {
    }

    public static GlobalChromecastImpl getInstance() {
        // Created lazily on the first call and reused afterward.
        if (singleton == null) {
            singleton = new GlobalChromecastImpl();
        }
        return singleton;
    }

    @Override
    public void startSession() {
        startSession(null);
    }

    /**
     * Shows the media route dialog if no cast session is active.
     *
     * @param onCancel run when the dialog is cancelled, may be null
     */
    public void startSession(@Nullable final Runnable onCancel) {
        // CastContext and dialogs must be used on the main thread, so the work either runs there
        // immediately or is posted, depending on the calling thread.
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                CurrentActivityHelper currentActivityHelper = CurrentActivityHelper.getInstance();
                if (currentActivityHelper == null) {
                    Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity");
                    return;
                }
                Activity currentActivity = currentActivityHelper.getLastResumedActivity();
                if (currentActivity == null) {
                    Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call startSession(), but cannot start a session because no Activity is currently active.");
                    return;
                }
                // Stored so that stopSession can reach the session manager later.
                castContext = CastContext.getSharedInstance(currentActivity);

                // With a session already active nothing is shown, so repeated calls do not open
                // another dialog.
                if (castContext.getSessionManager().getCurrentCastSession() == null) {
                    MediaRouter mediaRouter = MediaRouter.getInstance(currentActivity);
                    MediaRouteSelector mediaRouteSelector = castContext.getMergedSelector();
                    Dialog mediaRouteDialog = MediaRouteDialog.createDialog(mediaRouter, mediaRouteSelector, currentActivity);
                    // Without a callback, cancelling simply closes the dialog.
                    if (onCancel != null) {
                        mediaRouteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                onCancel.run();
                            }
                        });
                    }

                    mediaRouteDialog.show();
                }

            }
        });
    }

    @Override
    public void stopSession() {
        stopSession(true);
    }

    /**
     * Ends the current cast session.
     *
     * @param leaveSession passed on to {@code SessionManager.endCurrentSession}
     */
    @SuppressWarnings("WeakerAccess")
    public void stopSession(final boolean leaveSession) {
        // Checked on the calling thread before posting. Null means startSession has not yet
        // obtained a CastContext, and the call is only logged.
        if (castContext == null) {
            Log.e(ChromecastImpl.CHROMECAST_TAG, "Tried to call stopSession(), but cannot stop casting because it was never started.");
            return;
        }
        ThreadUtil.runOrPostToMainThread(new Runnable() {
            @Override
            public void run() {
                castContext.getSessionManager().endCurrentSession(leaveSession);
            }
        });
    }
}
