package com.valsafen.android.api.source.addescription;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Description for the Google IMA VAST ad integration.
 */
public class GoogleImaAdDescription extends AdDescription {

	private final String sources;
	private String timeOffset;

	public GoogleImaAdDescription(String sources) {
		super(AdIntegration.GOOGLE_IMA);
		this.sources = sources;
	}

	public GoogleImaAdDescription(String sources, @NonNull String timeOffset) {
		this(sources);
		this.timeOffset = timeOffset;
	}

	/**
	 * The URL to the VAST ad response.
	 */
	public String getSources() {
		return sources;
	}

	/**
	 * The time offset of the ad, or null if it is not specified.
	 */
	@Nullable
	public String getTimeOffset() {
		return timeOffset;
	}

	public static class Builder {

		private String sources;
		private String timeOffset;

		public static Builder googleImaAdDescription() {
			return new Builder();
		}

		public static Builder googleImaAdDescription(String source) {
			return googleImaAdDescription().source(source);
		}

		public Builder source(String source) {
			this.sources = source;
			return this;
		}

		public Builder timeOffset(String timeOffset) {
			this.timeOffset = timeOffset;
			return this;
		}

		public GoogleImaAdDescription build() {
			return new GoogleImaAdDescription(sources, timeOffset);
		}

	}

}
