package com.valsafen.android.api;

/**
 * Settings of one {@link ValsaFenView}.
 */
public interface ValsaFenSettings {

    /**
     * @return whether turning the device to landscape enters fullscreen and turning it to portrait leaves it
     */
    boolean isFullScreenOrientationCoupled();

    /**
     * Couples or decouples the device orientation and fullscreen.
     *
     * @param doCouple true to enter fullscreen in landscape and leave it in portrait
     */
    void setFullScreenOrientationCoupled(boolean doCouple);
}
