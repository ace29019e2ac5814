package com.valsafen.android.api.abr;

import android.support.annotation.NonNull;

/**
 * Interface to control ABR (Adaptive Bitrate streaming) behaviour.
 */
public interface Abr {
    /**
     * Retrieves the current ABR strategy.
     * @return abr strategy
     */
    @NonNull
    AbrStrategyConfiguration getAbrStrategy();

    /**
     * Sets the current ABR config.
     * @param abrStrategyConfiguration config
     */
    void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration);

    /**
     * Sets the target buffer
     * This defines the target size of the buffer, the weak buffer being the fill-threshold for the
     * buffer and the strong buffer being the maximum size of the buffer. Resulting buffers will be
     * `weakBuffer=targetBuffer / 2` and `strongBuffer=targetBuffer`
     * @param value target in seconds.
     */
    void setTargetBuffer(int value);

    /**
     * Returns the target buffer.
     * @return target buffer.
     */
    int getTargetBuffer();
}
