package com.valsafen.android.api.player;

/**
 * An error of the media.
 */
public interface MediaError {
}
