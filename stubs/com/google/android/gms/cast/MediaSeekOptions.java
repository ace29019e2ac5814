/*
 * Stand-in for the Google Cast SDK's MediaSeekOptions (play-services-cast), which no registry here
 * serves: the position to seek to. Whether playback resumes, pauses or stays as it is, is not kept: the
 * receiver here leaves its player state as it is on a seek.
 */
package com.google.android.gms.cast;

public final class MediaSeekOptions {

    public static final int RESUME_STATE_UNCHANGED = 0;

    private long position;

    public long getPosition() {
        return position;
    }

    public static final class Builder {

        private final MediaSeekOptions options = new MediaSeekOptions();

        public Builder setPosition(long position) {
            options.position = position;
            return this;
        }

        public Builder setResumeState(int resumeState) {
            return this;
        }

        public MediaSeekOptions build() {
            return options;
        }
    }
}
