/*
 * Describes one Google IMA ad pod through GoogleImaAdBreak. Offset and maximum duration are fixed
 * at construction. Remaining duration, the IMA pod info and the completed flag are public and can
 * be changed later.
 */
package pribenex.adbreak;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

/**
 ** The <type>ImaAdBreak</type> is an implementation of the <type>GoogleImaAdBreak</type> interface to make the players Google IMA ad pod info accessible to outside the player.
 ** 
 **/
public final class ImaAdBreak implements GoogleImaAdBreak {

	public final int timeOffset;
	public final int maxDuration;
	public final ArrayList ads;
	public double maxRemainingDuration;
	public AdPodInfo imaAdPodInfo;
	public boolean completed;

	/**
	 * maxTotalDuration is stored as maxDuration, ads starts empty, and completed starts false by
	 * Java default.
	 */
	public ImaAdBreak(int maxTotalDuration, double maxRemainingDuration, int timeOffset, AdPodInfo imaAdPodInfo) {
		this.maxDuration = maxTotalDuration;
		this.maxRemainingDuration = maxRemainingDuration;
		this.timeOffset = timeOffset;
		this.ads = new ArrayList();
		this.imaAdPodInfo = imaAdPodInfo;
	}

	@Override
	public AdPodInfo getImaAdPodInfo() {
		return imaAdPodInfo;
	}

	@Override
	public String getCustomIntegration() {
		// Gives null because getIntegration always reports GOOGLE_IMA rather than a custom kind.
		return null;
	}

	@Override
	public AdIntegrationKind getIntegration() {
		return AdIntegrationKind.GOOGLE_IMA;
	}

	@Override
	public int getTimeOffset() {
		return this.timeOffset;
	}

	@Override
	public int getMaxDuration() {
		return this.maxDuration;
	}

	@Override
	public List getAds() {
		// Returns the live list itself, so changes made through it show up here.
		return this.ads;
	}

	@Override
	public double getMaxRemainingDuration() {
		return maxRemainingDuration;
	}
}
