/*
 * Names the kind of preplay response, vod or live, for Gson and for lookup by string.
 */
package com.valsafen.android.api.verizonmedia.reponses;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public enum VerizonMediaPreplayResponseType {
	@SerializedName("vod")
	VOD("vod"),
	@SerializedName("live")
	LIVE("live");

	private final String typeId;

	VerizonMediaPreplayResponseType(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Scans values and compares typeId exactly, case sensitive: "live" gives LIVE, while "Live" or
	 * null match nothing, so the method returns null.
	 */
	@Nullable
	public static VerizonMediaPreplayResponseType from(String typeId) {
		for (VerizonMediaPreplayResponseType currentType : values()) {
			if (currentType.typeId.equals(typeId)) {
				return currentType;
			}
		}
		return null;
	}
}
