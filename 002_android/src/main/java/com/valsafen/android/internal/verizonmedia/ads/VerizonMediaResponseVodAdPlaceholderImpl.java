/*
 * Holds two integer indexes, breaksIndex and adsIndex, together with a start and end time. All
 * four values come only from the package-private constructor and cannot change afterwards. Nothing
 * checks that the indexes are non-negative or that startTime is not after endTime.
 */
package com.valsafen.android.internal.verizonmedia.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdPlaceholder;

public class VerizonMediaResponseVodAdPlaceholderImpl implements VerizonMediaResponseVodAdPlaceholder {

    private int breaksIndex;
    private int adsIndex;
    private double startTime;
    private double endTime;

    VerizonMediaResponseVodAdPlaceholderImpl(int breaksIndex, int adsIndex, double startTime, double endTime) {
        this.breaksIndex = breaksIndex;
        this.adsIndex = adsIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int getBreaksIndex() {
        return breaksIndex;
    }

    @Override
    public int getAdsIndex() {
        return adsIndex;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }
}
