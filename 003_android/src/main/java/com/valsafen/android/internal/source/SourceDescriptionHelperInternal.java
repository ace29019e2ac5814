/*
 * Gives package code static access to replaceAds and replaceSources, inherited from
 * SourceDescription, through an abstract subclass. Both methods only delegate, passing the source
 * and the replacement list on unchanged.
 */
package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.addescription.AdDescription;

import java.util.List;

abstract class SourceDescriptionHelperInternal extends SourceDescription {
	public SourceDescriptionHelperInternal(String source) {
		super(source);
	}

	static SourceDescription createCopyWithOtherAdDescriptions(SourceDescription source, List<AdDescription> adDescriptionList) {
		return replaceAds(source, adDescriptionList);
	}

	static SourceDescription createCopyWithOtherSources(SourceDescription source, List<TypedSource> typedSources) {
		return replaceSources(source, typedSources);
	}
}
