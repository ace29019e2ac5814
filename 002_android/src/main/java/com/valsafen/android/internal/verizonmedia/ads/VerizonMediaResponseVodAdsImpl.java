/*
 * Groups the ad breaks, break offsets and placeholder offsets of one ad response and gives the
 * group value semantics. equals and hashCode both compare the three arrays element by element, in
 * the same order, so equal instances also hash alike.
 */
package com.valsafen.android.internal.verizonmedia.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdBreakOffset;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAdPlaceholder;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAds;

import java.util.Arrays;

public class VerizonMediaResponseVodAdsImpl implements VerizonMediaResponseVodAds {

    private VerizonMediaResponseVodAdBreakImpl[] breaks;
    private VerizonMediaResponseVodAdBreakOffsetImpl[] breakOffsets;
    private VerizonMediaResponseVodAdPlaceholderImpl[] placeholderOffsets;

    VerizonMediaResponseVodAdsImpl(VerizonMediaResponseVodAdBreakImpl[] breaks,
                                   VerizonMediaResponseVodAdBreakOffsetImpl[] breakOffsets,
                                   VerizonMediaResponseVodAdPlaceholderImpl[] placeholderOffsets) {
        this.breaks = breaks;
        this.breakOffsets = breakOffsets;
        this.placeholderOffsets = placeholderOffsets;
    }

    @Override
    public VerizonMediaResponseVodAdBreak[] getBreaks() {
        return breaks;
    }

    @Override
    public VerizonMediaResponseVodAdBreakOffset[] getBreakOffsets() {
        return breakOffsets;
    }

    @Override
    public VerizonMediaResponseVodAdPlaceholder[] getPlaceholderOffsets() {
        return placeholderOffsets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof makes any subclass unequal to this
        // class, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        VerizonMediaResponseVodAdsImpl that = (VerizonMediaResponseVodAdsImpl) o;

        // Arrays.equals treats two null arrays as equal and compares elements with their own
        // equals. The element classes shown here do not override equals, so elements match only
        // when they are the same objects.
        if (!Arrays.equals(breaks, that.breaks)) return false;
        if (!Arrays.equals(breakOffsets, that.breakOffsets))
            return false;
        return Arrays.equals(placeholderOffsets, that.placeholderOffsets);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array, so with all three arrays null the result is 31
        // * (31 * 0 + 0) + 0 = 0.
        int result = Arrays.hashCode(breaks);
        result = 31 * result + Arrays.hashCode(breakOffsets);
        result = 31 * result + Arrays.hashCode(placeholderOffsets);
        return result;
    }
}
