/*
 * Keeps the setting for coupling full screen to device orientation and pushes every change to both
 * the orientation handler and the shared full-screen context.
 */
package com.valsafen.android.internal;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class ValsaFenSettingsImpl implements ValsaFenSettings {
    /**
     * Package-private, so code in this package can read or change it without triggering the
     * handler or shared context.
     */
    boolean fullScreenOrientationCoupled;
    private final OrientationHandler orientationHandler;

    public ValsaFenSettingsImpl(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }

    @Override
    public boolean isFullScreenOrientationCoupled() {
        return fullScreenOrientationCoupled;
    }

    @Override
    public void setFullScreenOrientationCoupled(boolean doCouple) {
        fullScreenOrientationCoupled = doCouple;
        if (fullScreenOrientationCoupled) {
            orientationHandler.onEnableFullScreenCoupling();
            FullScreenSharedContext.fullScreenSharedContext().onCoupleOrientation();
        } else {
            FullScreenSharedContext.fullScreenSharedContext().onDecoupleOrientation(orientationHandler);
            orientationHandler.onDisableFullScreenCoupling();
        }
    }
}
