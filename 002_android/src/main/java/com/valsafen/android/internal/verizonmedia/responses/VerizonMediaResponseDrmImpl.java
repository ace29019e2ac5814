package com.valsafen.android.internal.verizonmedia.responses;

import android.support.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaResponseDrm;

public class VerizonMediaResponseDrmImpl implements VerizonMediaResponseDrm {

    private String fairplayCertificateUrl;
    private String widevineLicenseUrl;
    private String playreadyLicenseUrl;

    @Override
    @Nullable
    public String getFairplayCertificateUrl() {
        return fairplayCertificateUrl;
    }

    @Override
    @Nullable
    public String getWidevineLicenseUrl() {
        return widevineLicenseUrl;
    }

    @Override
    @Nullable
    public String getPlayreadyLicenseUrl() {
        return playreadyLicenseUrl;
    }
}
