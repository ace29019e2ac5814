/*
 * Optional license or certificate URLs for FairPlay, Widevine and PlayReady; any of them may be
 * null.
 */
package com.valsafen.android.api.verizonmedia.reponses;

import android.support.annotation.Nullable;

public interface VerizonMediaResponseDrm {
	@Nullable
	public String getFairplayCertificateUrl();
	@Nullable
	public String getWidevineLicenseUrl();
	@Nullable
	public String getPlayreadyLicenseUrl();
}
