/*
 * Holds one ad read from an ad response: duration, API framework, creative, MIME type, size,
 * companion ads, extensions, fw_parameters and an event map. The package-private constructor
 * stores every argument as given, with no checks. The getters return those same references, so
 * changes made to a returned array or map are seen by every other holder of this ad.
 */
package com.valsafen.android.internal.verizonmedia.ads;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAd;

import java.util.HashMap;

public class VerizonMediaResponseVodAdImpl implements VerizonMediaResponseVodAd {

    private double duration;
    private String apiFramework;
    private String creative;
    private String mimeType;
    private double width;
    private double height;
    /**
     * Companions use this same class, so an ad can nest further ads, and the type puts no limit on
     * depth.
     */
    private VerizonMediaResponseVodAdImpl[] companions;
    /**
     * An array of maps, each with string keys and values of any type.
     */
    private HashMap<String, Object>[] extensions;
    private HashMap<String, String> fw_parameters;
    private HashMap<String, String[]> events;

    VerizonMediaResponseVodAdImpl(double duration, String apiFramework, String creative, String mimeType, double width,
                                  double height, VerizonMediaResponseVodAdImpl[] companions,
                                  HashMap<String, Object>[] extensions, HashMap<String, String> fw_parameters,
                                  HashMap<String, String[]> events) {
        this.duration = duration;
        this.apiFramework = apiFramework;
        this.creative = creative;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.companions = companions;
        this.extensions = extensions;
        this.fw_parameters = fw_parameters;
        this.events = events;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public String getCreative() {
        return creative;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public VerizonMediaResponseVodAd[] getCompanions() {
        // The array is really a VerizonMediaResponseVodAdImpl[], so writing another
        // VerizonMediaResponseVodAd implementation into it throws ArrayStoreException.
        return companions;
    }

    @Override
    public HashMap<String, Object>[] getExtensions() {
        return extensions;
    }

    @Override
    public HashMap<String, String> getFw_parameters() {
        return fw_parameters;
    }

    @Override
    public HashMap<String, String[]> getEvents() {
        return events;
    }
}
