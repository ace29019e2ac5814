/*
 * Contract between the player and an orientation policy: it reports which screen orientation full
 * screen uses with and without coupling, receives coupling toggles and rotation events, and is
 * released through onDestroy. The landscape and portrait callbacks are where an implementation
 * turns rotation into full-screen requests.
 */
package com.valsafen.android.internal.orientation;

public interface OrientationHandler {

    /**
     * @return The expected full-screen orientation, when enabling the orientation coupling with full-screen.
     */
    @ScreenOrientation int getCoupledFullScreenOrientation();

    /**
     * @return The full-screen orientation used when the orientation coupling with full-screen is disabled.
     */
    @ScreenOrientation int getNonCoupledScreenFullScreenOrientation();

    /**
     * Notifies this handler that the orientation coupling to fullscreen is enabled.
     */
    void onEnableFullScreenCoupling();

    /**
     * Notifies this handler that the orientation coupling to fullscreen is disabled.
     */
    void onDisableFullScreenCoupling();

    void onSwitchToLandscape();

    void onSwitchToPortrait();

    /**
     * @return Whether the orientation coupling with fullscreen is enabled.
     */
    boolean isFullScreenOrientationCoupled();

    /**
     * Called when the player is being destroyed, so that held references can be released.
     */
    void onDestroy();
}
