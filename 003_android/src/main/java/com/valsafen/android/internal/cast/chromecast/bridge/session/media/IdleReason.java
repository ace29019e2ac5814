/*
 * Converts the Cast SDK's integer idle-reason codes from MediaStatus into this enum with a switch;
 * any code the switch does not match, including codes added later, becomes NONE rather than an
 * error.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import com.google.android.gms.cast.MediaStatus;

enum IdleReason {
    CANCELED,   // 2
    INTERRUPTED, // 3
    FINISHED,   // 1
    ERROR,
    NONE;

    public static IdleReason fromInt(int idleReason) {
        switch(idleReason) {
            case MediaStatus.IDLE_REASON_FINISHED:
                return FINISHED;
            case MediaStatus.IDLE_REASON_CANCELED:
                return CANCELED;
            case MediaStatus.IDLE_REASON_INTERRUPTED:
                return INTERRUPTED;
            case MediaStatus.IDLE_REASON_ERROR:
                return ERROR;
            default:
                return NONE;
        }
    }
}
