package com.valsafen.android.api.message;

/**
 * Receives the messages of one type that scripts of the player page send.
 */
public interface MessageListener {

    /**
     * @param message the message, as the page sent it
     */
    void handleMessage(String message);
}
