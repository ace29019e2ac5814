package com.valsafen.android.api.source.addescription;

import com.valsafen.android.api.source.AdIntegration;

/**
 * Base class for all different integration descriptions.
 */
public abstract class AdDescription {

	private final AdIntegration integration;

	public AdDescription(AdIntegration integration) {
		this.integration = integration;
	}

	/**
	 * Ad integration of the description.
	 */
	public AdIntegration getIntegration() {
		return integration;
	}

}
