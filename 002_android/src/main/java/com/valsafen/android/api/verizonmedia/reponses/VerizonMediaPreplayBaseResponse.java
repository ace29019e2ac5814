/*
 * Fields shared by the VOD and live preplay responses: the response type, play URL, prefix,
 * optional DRM settings and sid.
 */
package com.valsafen.android.api.verizonmedia.reponses;

import android.support.annotation.Nullable;

public interface VerizonMediaPreplayBaseResponse {
	public VerizonMediaPreplayResponseType getVerizonMediaPreplayResponseType();
	public String getPlayURL();
	public String getPrefix();
	@Nullable
	public VerizonMediaResponseDrm getVerizonMediaResponseDrm();
	public String getSid();
}
