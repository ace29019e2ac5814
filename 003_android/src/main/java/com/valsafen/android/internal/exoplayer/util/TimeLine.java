/*
 * Keeps an ordered set of time ranges keyed by their truncated start value, and answers which
 * range holds a timestamp. A lookup can jump a small gap to the next range when a tolerance is
 * given. It also collects the run of ranges that lie inside a given span, reports a range's
 * position, and removes ranges by start key. All methods share one TreeMap, so the class is not
 * safe across threads.
 */
package com.valsafen.android.internal.exoplayer.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is NOT thread-safe.
 */
public class TimeLine {

    // Time ranges ordered by timestamp.
    // The key is the start time, and the value is the time range.
    private TreeMap<Long, TimeRange> timeRanges = new TreeMap<>();


    public void insert(TimeRange timeRange) {
        // Ranges are keyed by start alone. Inserting a range with the same truncated start
        // replaces the earlier one.
        timeRanges.put(timeRange.getStartUsInLong(), timeRange);
    }

    /**
     * Get the time range which contains the given timestamp. Returns null if no such time range is present.
     */
    public TimeRange get(long timeStampUs) {
        return get(timeStampUs, 0L);
    }

    /**
     * Get the time range which contains the given timestamp with a time tolerance of timeToleranceUs. Returns null if no such time range is present.
     */
    public TimeRange get(long timeStampUs, long timeToleranceUs){
        // Tolerance allows for a slight gap between consecutive buffered ranges,
        // e.g. range1 = 0..3, range2 = 3.000000001..6
        Map.Entry<Long, TimeRange> timeRangeEntry = getContainingEntry(timeStampUs, timeToleranceUs);
        return timeRangeEntry != null ? timeRangeEntry.getValue() : null;
    }

    private Map.Entry<Long, TimeRange> getContainingEntry(long timeStampUs, long toleranceUs) {
        // Starts from the range with the greatest start at or below the timestamp. End values are
        // exclusive, so a timestamp equal to an end is outside that range.
        Map.Entry<Long, TimeRange> timeRangeEntry = timeRanges.floorEntry(timeStampUs);
        if (timeRangeEntry != null) {
            TimeRange timeRange = timeRangeEntry.getValue();
            if (timeRange.getEndUsInLong() <= timeStampUs) {
                // Not contained in the closest time range.
                Map.Entry<Long, TimeRange> nextEntry = timeRanges.ceilingEntry(timeStampUs);
                TimeUnit maxAllowedStartTime = new TimeUnit(timeStampUs + toleranceUs, TimeUnit.MICROSEC_TIMESCALE);
                // Example: with ranges 0..3000000 and 3000001..6000000, timestamp 3000000 and
                // tolerance 10, the first range ends at 3000000, so it misses. The next range
                // starts at 3000001, which is below 3000010, so the second range is returned. With
                // tolerance 0 the result is null. A timestamp before the first range returns null
                // with no tolerance check.
                if (nextEntry != null && maxAllowedStartTime.greaterThan(nextEntry.getValue().getStartUs())) {
                    timeRangeEntry = nextEntry;
                }
                else {
                    timeRangeEntry = null;
                }
            }
        }
        return timeRangeEntry;
    }

    /**
     * Returns a treemap with the consecutive time ranges, starting from the one at or before
     * the start of 'range', whose end does not exceed the end of 'range'.
     */
    public TreeMap<Long, TimeRange> getRemovableRange(TimeRange range) {
        TreeMap<Long, TimeRange> removableMap = new TreeMap<>();

        // The scan may begin at a range that starts before range's start, as long as that range
        // ends within it.
        Long firstEntry = timeRanges.floorKey(range.getStartUsInLong());
        if (firstEntry != null) {
            Iterator<Long> keyIterator = timeRanges.navigableKeySet().iterator();
            while (keyIterator.hasNext()) {
                Long next = keyIterator.next();
                // Keys below firstEntry are skipped. From firstEntry onward, ranges are collected
                // until the first one whose end passes range's end, which stops the scan.
                if (next >= firstEntry) {
                    TimeRange entry = timeRanges.get(next);
                    if (entry.getEndUsInLong() <= range.getEndUsInLong()) {
                        removableMap.put(next, entry);
                    }
                    else {
                        return removableMap;
                    }
                }
            }
        }
        return removableMap;
    }

    /**
     * Returns the last time range (the time range with the biggest timestamps)
     */
    public TimeRange getLastTimeRange() {
        // Call only when at least one range is present; on an empty map lastEntry is null and
        // getValue throws NullPointerException.
        return timeRanges.lastEntry().getValue();
    }

    /**
     * Counts the position in ascending start order. A match needs both start and end to be equal;
     * -1 means not found.
     */
    public int indexOf(TimeRange tr) {
        int counter = 0;
        for (Map.Entry<Long, TimeRange> entry : timeRanges.entrySet()) {
            if (entry.getValue().equals(tr)) {
                return counter;
            }
            counter++;
        }
        return -1;
    }

    /**
     * The key must be the truncated start used at insert. Returns the removed range, or null when
     * no range has that key.
     */
    public TimeRange remove(Long startTime) {
        return timeRanges.remove(startTime);
    }

    public void clear() {
        timeRanges.clear();
    }

    public ArrayList<TimeRange> getTimeRangesList() {
        // Returns a new list in ascending start order; changing the list does not change the
        // timeline.
        return new ArrayList<>(timeRanges.values());
    }
}
