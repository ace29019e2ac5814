/*
 * Lists where an ad break can sit; Gson reads and writes each constant by the string in its
 * SerializedName annotation, not by the constant name.
 */
package com.valsafen.android.api.verizonmedia.ads;

import com.google.gson.annotations.SerializedName;

public enum VerizonMediaResponseVodAdBreakPosition {

	@SerializedName("preroll")
	PREROLL,

	@SerializedName("midroll")
	MIDROLL,

	@SerializedName("postroll")
	POSTROLL,

	@SerializedName("pause")
	PAUSE,

	@SerializedName("overlay")
	OVERLAY,

	@SerializedName("")
	UNKNOWN

}
