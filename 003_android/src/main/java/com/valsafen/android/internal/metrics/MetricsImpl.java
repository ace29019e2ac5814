/*
 * Immutable holder for one dropped-video-frames count, which may be null since it is a boxed Long;
 * toString prints it as Metrics{droppedVideoFrames=...}, showing null when absent.
 */
package com.valsafen.android.internal.metrics;

import com.valsafen.android.api.metrics.Metrics;

public class MetricsImpl implements Metrics {
    private final Long droppedVideoFrames;

    public MetricsImpl(Long droppedVideoFrames) {
        this.droppedVideoFrames = droppedVideoFrames;
    }

    @Override
    public Long getDroppedVideoFrames() {
        return droppedVideoFrames;
    }

    @Override
    public String toString() {
        return "Metrics{" +
                "droppedVideoFrames=" + droppedVideoFrames +
                '}';
    }
}
