/*
 * Stores one time range as start and end values that are set at construction. The getters read
 * them back, and toString prints both for debugging.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRange;

public class TimeRangeImpl implements TimeRange {

    private double start;
    private double end;

    public TimeRangeImpl(double start, double end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "TimeRange{" + "start=" + start + ", end=" + end + '}';
    }
}
