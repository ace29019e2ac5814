/*
 * Plain data holder for one caching task: id, status, durations, byte counts and cached time
 * ranges.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.internal.timerange.TimeRangeImpl;

public class LiteCachingTask {
    String id;
    String status;
    double duration;
    double secondsCached;
    double percentageCached;
    long bytes;
    long bytesCached;
    TimeRangeImpl[] cached;
}
