/*
 * Indexed, iterable set of time ranges, each with start and end.
 */
package com.valsafen.android.api.timerange;

public interface TimeRanges extends Iterable<TimeRange> {
    double getStart(int index);
    double getEnd(int index);
    int length();
}
