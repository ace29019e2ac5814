/*
 * Read-only access to a list of ranges. The indexed getters reach into the list, length is its
 * size, and iteration runs over a copy.
 */
package com.valsafen.android.internal.timerange;

import androidx.annotation.NonNull;

import com.valsafen.android.api.timerange.TimeRange;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeRangesImpl implements TimeRanges {

    private final List<TimeRangeImpl> timeRanges;

    public TimeRangesImpl(List<TimeRangeImpl> timeRanges) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through.
        this.timeRanges = timeRanges;
    }

    @Override
    public double getStart(int index) {
        // An index outside 0 to length()-1 throws from List.get.
        return timeRanges.get(index).getStart();
    }

    @Override
    public double getEnd(int index) {
        return timeRanges.get(index).getEnd();
    }

    @Override
    public int length() {
        return timeRanges.size();
    }

    @NonNull
    @Override
    public Iterator<TimeRange> iterator() {
        return new ArrayList<TimeRange>(timeRanges).iterator();
    }

    @Override
    public String toString() {
        return "TimeRanges{" + timeRanges + '}';
    }
}
