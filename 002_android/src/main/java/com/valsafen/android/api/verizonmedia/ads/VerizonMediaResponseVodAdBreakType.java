/*
 * Linear or nonlinear ad break type; Gson maps each constant to and from the string in its
 * SerializedName annotation.
 */
package com.valsafen.android.api.verizonmedia.ads;

import com.google.gson.annotations.SerializedName;

public enum  VerizonMediaResponseVodAdBreakType {

	@SerializedName("linear")
	LINEAR,

	@SerializedName("nonlinear")
	NONLINEAR,
}
