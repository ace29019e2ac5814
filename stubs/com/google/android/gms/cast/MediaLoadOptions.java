/*
 * Stand-in for the Google Cast SDK's MediaLoadOptions (play-services-cast), which no registry here
 * serves: how a receiver is to load media (autoplay, start position). The custom data for the receiver
 * app is not kept: nothing here reads it.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaLoadOptions {

    private boolean autoplay = true;
    private long playPosition;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public static final class Builder {

        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
