/*
 * Holds one ad break read from an ad response: its type, position, time offset, duration, ads and
 * event map. Values are set once through the package-private constructor and are only read
 * afterwards. The getters hand back the stored references rather than copies.
 */
package com.valsafen.android.internal.verizonmedia.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakPosition;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakType;

import java.util.HashMap;

public class VerizonMediaResponseVodAdBreakImpl implements VerizonMediaResponseVodAdBreak {

    private VerizonMediaResponseVodAdBreakType type;
    private VerizonMediaResponseVodAdBreakPosition position;
    private double timeOffset;
    private double duration;
    private VerizonMediaResponseVodAdImpl[] ads;
    private HashMap<String, String[]> events;

    /**
     * No argument is checked, so null arrays, null maps and negative times are stored as given.
     */
    VerizonMediaResponseVodAdBreakImpl(VerizonMediaResponseVodAdBreakType type, VerizonMediaResponseVodAdBreakPosition position,
                                       double timeOffset, double duration, VerizonMediaResponseVodAdImpl[] ads,
                                       HashMap<String, String[]> events) {
        this.type = type;
        this.position = position;
        this.timeOffset = timeOffset;
        this.duration = duration;
        this.ads = ads;
        this.events = events;
    }

    @Override
    public VerizonMediaResponseVodAdBreakType getType() {
        return type;
    }

    @Override
    public VerizonMediaResponseVodAdBreakPosition getPosition() {
        return position;
    }

    @Override
    public double getTimeOffset() {
        return timeOffset;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public VerizonMediaResponseVodAd[] getAds() {
        // The array is really a VerizonMediaResponseVodAdImpl[], so storing any other
        // VerizonMediaResponseVodAd implementation through the returned array throws
        // ArrayStoreException. Writes that succeed change this break's ads.
        return ads;
    }

    @Override
    public HashMap<String, String[]> getEvents() {
        return events;
    }
}
