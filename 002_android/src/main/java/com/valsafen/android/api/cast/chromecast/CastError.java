package com.valsafen.android.api.cast.chromecast;

import android.support.annotation.Nullable;

import com.valsafen.android.internal.bridge.ErrorCode;

/**
 * An error of a Chromecast session.
 */
public class CastError {

    @Nullable
    private final ErrorCode errorCode;
    private final String description;

    public CastError(@Nullable ErrorCode errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * The error code.
     * @return the code, or null when the code is not a known one.
     */
    @Nullable
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * A description of the error.
     * @return the description.
     */
    public String getDescription() {
        return description;
    }
}
