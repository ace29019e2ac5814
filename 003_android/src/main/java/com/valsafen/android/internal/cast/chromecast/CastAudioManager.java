/*
 * Fetches the system AudioManager and applies a suggested-stream adjustment that keeps the volume
 * level as it is.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;
import android.media.AudioManager;

public class CastAudioManager {

    private final AudioManager mAudioManager;

    public CastAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAudioStreamToCast() {
        // Flags 0 asks for no volume UI.
        mAudioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME,
                AudioManager.USE_DEFAULT_STREAM_TYPE, 0);
    }
}
