package com.valsafen.android.internal.verizonmedia.responses;

import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayLiveResponse;

public class VerizonMediaPreplayLiveResponseImpl extends VerizonMediaPreplayBaseResponseImpl implements VerizonMediaPreplayLiveResponse {
}
