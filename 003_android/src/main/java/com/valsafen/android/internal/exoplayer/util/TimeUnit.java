/*
 * A time value paired with a timescale, the number of units per second: 1 means seconds and
 * 1000000 means microseconds. Values in different timescales are compared and combined by first
 * rescaling one to the other's scale. Instances are immutable; every operation returns a new
 * TimeUnit.
 */
package com.valsafen.android.internal.exoplayer.util;

import androidx.annotation.NonNull;

import java.util.Objects;

public class TimeUnit implements Comparable<TimeUnit>{
    public static final long MICROSEC_TIMESCALE = 1000000L;
    public static final long DEFAULT_TIMESCALE = 1L;

    public final double time;
    public final double timeScale;

    public TimeUnit(double time, double timeScale) {
        this.time = time;
        this.timeScale = timeScale;
    }

    public TimeUnit rescale(double timescale) {
        // Multiplies by the ratio of the scales; for example, 1.5 at scale 1 rescaled to 1000000
        // gives 1500000 at scale 1000000.
        return new TimeUnit(time * (timescale / this.timeScale), timescale);
    }

    public boolean lessThan(@NonNull TimeUnit other) {
        return compareTo(other) < 0;
    }

    public boolean lessThanEqual(@NonNull TimeUnit other) {
        return compareTo(other) <= 0;
    }

    public boolean greaterThan(@NonNull TimeUnit other) {
        // Defined as other being less than this, so it goes through other's compareTo.
        return other.lessThan(this);
    }

    public boolean greaterThanEqual(@NonNull TimeUnit other) {
        return compareTo(other) >= 0;
    }

    public boolean lessThanInclusive(TimeUnit other, boolean inclusive) {
        return inclusive ? lessThanEqual(other) : lessThan(other);
    }

    public boolean isBefore(TimeUnit other, boolean inclusive) {
        return lessThanInclusive(other, inclusive);
    }

    public boolean isAfter(TimeUnit other, boolean inclusive) {
        // inclusive true means other <= this; false means strictly other < this.
        return other.lessThanInclusive(this, inclusive);
    }
    /* Arithmetic operations - no validation at this moment */
    public TimeUnit add(TimeUnit other) {
        // The result takes the larger, finer timescale. For example, 2 at scale 1 plus 500000 at
        // scale 1000000 gives 2500000 at scale 1000000.
        if(timeScale >= other.timeScale) {
            return new TimeUnit(time + other.rescale(timeScale).time, timeScale);
        }else{
            return new TimeUnit(this.rescale(other.timeScale).time + other.time, other.timeScale);
        }
    }

    public TimeUnit subtract(TimeUnit other) {
        if(timeScale >= other.timeScale) {
            return new TimeUnit(time - other.rescale(timeScale).time, timeScale);
        }else{
            return new TimeUnit(this.rescale(other.timeScale).time - other.time, other.timeScale);
        }
    }

    public TimeUnit times(int times) {
        // Scales the count only; the timescale is kept.
        return new TimeUnit(time * times, timeScale);
    }

    @Override
    public int compareTo(@NonNull TimeUnit other) {
        // Rescales the value with the smaller timescale up to the larger one before comparing. For
        // example, 2 at scale 1 against 1500000 at scale 1000000 compares 2000000 with 1500000 and
        // returns a positive result.
        if (this.timeScale > other.timeScale) {
            return Double.compare(this.time, other.rescale(this.timeScale).time);
        } else {
            return Double.compare(this.rescale(other.timeScale).time, other.time);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeUnit timeUnit = (TimeUnit) o;
        // Equality goes by value across timescales, so 1 at scale 1 equals 1000000 at scale
        // 1000000.
        return compareTo(timeUnit) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the value rescaled to microseconds, the way compareTo rescales, so that equal
        // values in different timescales hash alike.
        return Objects.hash(rescale(MICROSEC_TIMESCALE).time);
    }
}
