/*
 * Describes an ad for the STANDARD integration as an immutable holder of a VAST response URL and
 * optional skip and time offsets. Callers either pass the values to a constructor or set them on
 * the fluent Builder and call build, which forwards all three values to the three-argument
 * constructor.
 */
package com.valsafen.android.api.source.addescription;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Description for the ValsaFen's ad integration.
 */
public class ValsaFenAdDescription extends AdDescription {

	private final String sources;
	private final String skipOffset;
	private final String timeOffset;

	/**
	 * Leaves both offsets null, the same as a Builder given only a source.
	 */
	public ValsaFenAdDescription(String sources) {
		this(sources, null, null);
	}

	public ValsaFenAdDescription(String sources, @Nullable String skipOffset, @Nullable String timeOffset) {
		super(AdIntegration.STANDARD);
		this.sources = sources;
		this.skipOffset = skipOffset;
		this.timeOffset = timeOffset;
	}

	/**
	 * The URL to the VAST ad response.
	 */
	public String getSources() {
		return sources;
	}

	/**
	 * The skip offset of the ad.
	 */
	@Nullable
	public String getSkipOffset() {
		return skipOffset;
	}

	/**
	 * The time offset of the ad.
	 */
	@Nullable
	public String getTimeOffset() {
		return timeOffset;
	}

	public static class Builder {

		private String sources;
		private String skipOffset;
		private String timeOffset;

		public static Builder adDescription() {
			return new Builder();
		}

		public static Builder adDescription(String source) {
			return adDescription().source(source);
		}

		public Builder source(String source) {
			this.sources = source;
			return this;
		}

		public Builder skipOffset(String skipOffset) {
			this.skipOffset = skipOffset;
			return this;
		}

		public Builder timeOffset(String timeOffset) {
			this.timeOffset = timeOffset;
			return this;
		}

		/**
		 * Fields left unset on the builder arrive as null, so calling build with no setters yields
		 * a description whose source is null.
		 */
		public ValsaFenAdDescription build() {
			return new ValsaFenAdDescription(sources, skipOffset, timeOffset);
		}

	}

}
