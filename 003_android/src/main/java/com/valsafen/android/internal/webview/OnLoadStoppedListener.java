package com.valsafen.android.internal.webview;

/**
 * Listens to the load stopped event from the web player.
 */
public interface OnLoadStoppedListener {

	/**
	 * This method is called whenever a load stopped event has been received.
	 */
	void handleEvent();

}
