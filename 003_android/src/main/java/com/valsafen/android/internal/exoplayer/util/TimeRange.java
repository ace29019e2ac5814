/*
 * An immutable span with a start and an end held as TimeUnit values, built from seconds or from
 * microseconds. The long getters feed TimeLine's map keys and boundary checks. Ordering looks at
 * start alone, while equality looks at both ends.
 */
package com.valsafen.android.internal.exoplayer.util;

import androidx.annotation.NonNull;

public class TimeRange implements Comparable<TimeRange> {
    private final TimeUnit startUs;
    private final TimeUnit endUs;

    public static TimeRange fromSeconds(double startInSeconds, double endInSeconds) {
        // Converts to the microsecond timescale, so the stored values are microseconds.
        return new TimeRange(new TimeUnit(startInSeconds * TimeUnit.MICROSEC_TIMESCALE, TimeUnit.MICROSEC_TIMESCALE),
                new TimeUnit(endInSeconds * TimeUnit.MICROSEC_TIMESCALE, TimeUnit.MICROSEC_TIMESCALE));
    }

    public static TimeRange fromMicroSeconds(long startInMicroSeconds, long endInMicroSeconds) {
        return new TimeRange(new TimeUnit(startInMicroSeconds, TimeUnit.MICROSEC_TIMESCALE), new TimeUnit(endInMicroSeconds, TimeUnit.MICROSEC_TIMESCALE));
    }

    protected TimeRange(TimeUnit startUs, TimeUnit endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public TimeUnit getStartUs() {
        return startUs;
    }

    public long getStartUsInLong() {
        // Casts the stored value to long with no rescaling, truncating toward zero.
        return (long)startUs.time;
    }

    public TimeUnit getEndUs() {
        return endUs;
    }

    public long getEndUsInLong() {
        return (long)endUs.time;
    }

    public long getDurationUs() {
        // Difference of the truncated long values, in the range's own timescale.
        return getEndUsInLong() - getStartUsInLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeRange timeRange = (TimeRange) o;

        // TimeUnit equality compares across timescales, so a range's ends are matched by value,
        // not by how they were stored.
        return startUs.equals(timeRange.startUs) && endUs.equals(timeRange.endUs);
    }

    @Override
    public int hashCode() {
        int result = startUs.hashCode();
        result = 31 * result + endUs.hashCode();
        return result;
    }

    @Override
    public int compareTo(@NonNull TimeRange o) {
        // Compares only the truncated starts, so two ranges with the same start but different ends
        // compare as 0 even though equals is false.
        if (getStartUsInLong() == o.getStartUsInLong()) {
            return 0;
        }
        else if (getStartUsInLong() < o.getStartUsInLong()) {
            return -1;
        }
        else {
            return 1;
        }

    }

    @Override
    public String toString() {
        return "TimeRange{" +
                "startUs=" + startUs.time +
                ", endUs=" + endUs.time +
                '}';
    }
}
