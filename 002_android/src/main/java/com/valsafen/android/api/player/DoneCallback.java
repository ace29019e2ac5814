package com.valsafen.android.api.player;

/**
 * Called when a request to the player is done.
 */
public interface DoneCallback {

    void handleResult();
}
