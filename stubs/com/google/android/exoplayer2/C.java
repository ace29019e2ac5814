/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The constants the native-playback code reads; the track types are case labels there, so they are
 * compile-time constants and distinct.
 */
package com.google.android.exoplayer2;

import java.util.UUID;

public final class C {

    /** A time or duration that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE;

    /** A length that is not known. */
    public static final int LENGTH_UNSET = -1;

    /** What a read returns at the end of its input. */
    public static final int RESULT_END_OF_INPUT = -1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    public static final int SELECTION_REASON_UNKNOWN = 0;

    public static final int SELECTION_FLAG_DEFAULT = 1;

    /** The Widevine DRM system id. */
    public static final UUID WIDEVINE_UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    private C() {
    }
}
