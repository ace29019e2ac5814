/*
 * Couples device rotation to full-screen state: while coupling is on, turning to landscape
 * requests full screen and turning to portrait exits it, and while it is off both rotations do
 * nothing. Coupling starts off. The coupled orientation is fixed at user landscape, and the
 * non-coupled one starts at user landscape with no setter here.
 */
package com.valsafen.android.internal.orientation;

import android.content.pm.ActivityInfo;

import androidx.annotation.CallSuper;

import com.valsafen.android.api.fullscreen.FullScreenManager;

public class DefaultOrientationHandler implements OrientationHandler {

    private boolean coupled;
    @ScreenOrientation private int nonCoupledFullScreenOrientation;
    private FullScreenManager fullScreenManager;

    public DefaultOrientationHandler(FullScreenManager fullScreenManager) {
        this.fullScreenManager = fullScreenManager;
        this.nonCoupledFullScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    @ScreenOrientation
    public int getCoupledFullScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    @ScreenOrientation
    public int getNonCoupledScreenFullScreenOrientation() {
        return nonCoupledFullScreenOrientation;
    }

    /**
     * Overrides must call super, otherwise the coupled flag is never set and rotation stops
     * driving full screen.
     */
    @Override
    @CallSuper
    public void onEnableFullScreenCoupling() {
        this.coupled = true;
    }
    @Override
    @CallSuper
    public void onDisableFullScreenCoupling() {
        this.coupled = false;
    }

    @Override
    public void onSwitchToLandscape() {
        if (coupled) {
            fullScreenManager.requestFullScreen();
        }
    }

    @Override
    public void onSwitchToPortrait() {
        if (coupled) {
            fullScreenManager.exitFullScreen();
        }
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return coupled;
    }

    @Override
    public void onDestroy() {
        // Clearing coupled first sends later rotation callbacks down the no-op branch, so they do
        // not touch the released manager.
        coupled = false;
        fullScreenManager = null;
    }
}
