/*
 * Pairs an integer index with a time offset; both are fixed by the package-private constructor,
 * there are no setters, and neither value is range-checked.
 */
package com.valsafen.android.internal.verizonmedia.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakOffset;

public class VerizonMediaResponseVodAdBreakOffsetImpl implements VerizonMediaResponseVodAdBreakOffset {

    private int index;
    private double timeOffset;

    VerizonMediaResponseVodAdBreakOffsetImpl(int index, double timeOffset) {
        this.index = index;
        this.timeOffset = timeOffset;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public double getTimeOffset() {
        return timeOffset;
    }
}
