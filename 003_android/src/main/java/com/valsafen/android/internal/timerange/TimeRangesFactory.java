/*
 * Turns the page's JSON array of time ranges into a TimeRanges object. It reads each element's
 * start and end through wrappers of the JSON types and keeps the array's order.
 */
package com.valsafen.android.internal.timerange;

import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TimeRangesFactory {

    /**
     * Creates the time ranges from the page's array of {"start":s,"end":e} objects.
     */
    public static TimeRanges createTimeRanges(JSONArray jsonTimeRanges) {
        ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(jsonTimeRanges);
        List<TimeRangeImpl> timeRanges = new ArrayList<>();
        // An empty array yields a TimeRanges whose length is 0.
        for (int i = 0; i < jsonArrayWrapper.length(); i++) {
            ExceptionPrintingJSONObject jsonTimeRange = new ExceptionPrintingJSONObject(jsonArrayWrapper.getJSONObject(i));
            // For example, [{"start":0,"end":10}] gives one range from 0 to 10.
            timeRanges.add(new TimeRangeImpl(jsonTimeRange.getDouble("start"), jsonTimeRange.getDouble("end")));
        }
        return new TimeRangesImpl(timeRanges);
    }
}
