/*
 * Turns orientation changes into fullscreen requests on a FullScreenManager while coupling is on:
 * a switch to landscape requests fullscreen and a switch to portrait exits it. Coupling starts off
 * and is toggled by the enable and disable callbacks, which subclasses must call through super to
 * keep the flag current. Both coupled and non-coupled fullscreen orientations are user landscape,
 * and onDestroy clears coupling and drops the manager.
 */
package com.valsafen.android.internal.orientation;

import android.content.pm.ActivityInfo;
import android.support.annotation.CallSuper;

import com.valsafen.android.api.fullscreen.FullScreenManager;

/**
 * Requests or exits full screen on orientation changes while coupling is enabled.
 */
public class DefaultOrientationHandler implements OrientationHandler {

    private FullScreenManager fullScreenManager;

    /**
     * Set to user landscape in the constructor and not changed anywhere in this class.
     */
    private int nonCoupledFullScreenOrientation;
    private boolean coupled;

    public DefaultOrientationHandler(FullScreenManager fullScreenManager) {
        this.fullScreenManager = fullScreenManager;
        this.nonCoupledFullScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    public int getCoupledFullScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    public int getNonCoupledScreenFullScreenOrientation() {
        return this.nonCoupledFullScreenOrientation;
    }

    @Override
    @CallSuper
    public void onEnableFullScreenCoupling() {
        coupled = true;
    }

    @Override
    @CallSuper
    public void onDisableFullScreenCoupling() {
        coupled = false;
    }

    @Override
    public void onSwitchToLandscape() {
        if(coupled) {
            this.fullScreenManager.requestFullScreen();
        }
    }

    @Override
    public void onSwitchToPortrait() {
        if(coupled) {
            this.fullScreenManager.exitFullScreen();
        }
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return this.coupled;
    }

    @Override
    public void onDestroy() {
        this.coupled = false;
        // With coupling also cleared, orientation switches after destroy do not reach the dropped
        // manager while coupling stays off.
        this.fullScreenManager = null;
    }
}
