package com.valsafen.android.internal.verizonmedia.responses;

import android.support.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayResponseType;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaResponseDrm;

/**
 * The fields every preplay response has; ValsaFenSerializer fills them from the response JSON.
 */
public abstract class VerizonMediaPreplayBaseResponseImpl implements VerizonMediaPreplayBaseResponse {

    private VerizonMediaPreplayResponseType type;
    private String playURL;
    private String prefix;
    private VerizonMediaResponseDrmImpl drm;
    private String sid;

    @Override
    public VerizonMediaPreplayResponseType getVerizonMediaPreplayResponseType() {
        return type;
    }

    @Override
    public String getPlayURL() {
        return playURL;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    @Nullable
    public VerizonMediaResponseDrm getVerizonMediaResponseDrm() {
        return drm;
    }

    @Override
    public String getSid() {
        return sid;
    }
}
