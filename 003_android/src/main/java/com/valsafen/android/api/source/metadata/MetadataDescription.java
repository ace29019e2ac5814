package com.valsafen.android.api.source.metadata;

import com.valsafen.android.internal.util.ReadOnlyHashMap;

import java.util.Map;

/**
 * Description of metadata that is available with the media.
 */
public class MetadataDescription extends ReadOnlyHashMap {
	public MetadataDescription() {
	}

	public MetadataDescription(Map<String, Object> values) {
		super(values);
	}
}
