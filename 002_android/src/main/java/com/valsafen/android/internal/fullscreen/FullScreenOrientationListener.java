/*
 * One process-wide listener to the device's orientation, shared by all player views whose
 * fullscreen is coupled to it. When the device turns between portrait and landscape it tells the
 * orientation handler of the most visible view, which enters or leaves fullscreen if coupled.
 */
package com.valsafen.android.internal.fullscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import com.valsafen.android.internal.orientation.OrientationHandler;

public class FullScreenOrientationListener extends OrientationEventListener {

    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static FullScreenOrientationListener sharedOrientationListener;

    /**
     * Null until the first reading, then whether the last reading was landscape.
     */
    @Nullable
    private Boolean landscape;

    private FullScreenOrientationListener(Context context) {
        super(context.getApplicationContext());
    }

    public static FullScreenOrientationListener createSharedOrientationListener(Context context) {
        if (sharedOrientationListener == null) {
            sharedOrientationListener = new FullScreenOrientationListener(context);
        }
        return sharedOrientationListener;
    }

    @Nullable
    public static FullScreenOrientationListener getSharedOrientationListener() {
        return sharedOrientationListener;
    }

    /**
     * No view is coupled anymore: the listener stops and goes.
     */
    public static void onAllDecoupled() {
        if (sharedOrientationListener != null) {
            sharedOrientationListener.disable();
            sharedOrientationListener = null;
        }
    }

    public void pause() {
        disable();
    }

    public void resume() {
        enable();
    }

    /**
     * @param orientation degrees the device is turned clockwise from its natural portrait position:
     *                    45 to 135 and 225 to 315 are landscape
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        boolean isLandscape = (orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315);
        if (landscape != null && landscape == isLandscape) {
            return;
        }
        landscape = isLandscape;
        OrientationHandler orientationHandler = FullScreenSharedContext.fullScreenSharedContext().getOrientationHandlerOfMostVisibleTPV();
        if (orientationHandler == null) {
            return;
        }
        if (isLandscape) {
            orientationHandler.onSwitchToLandscape();
        } else {
            orientationHandler.onSwitchToPortrait();
        }
    }
}
