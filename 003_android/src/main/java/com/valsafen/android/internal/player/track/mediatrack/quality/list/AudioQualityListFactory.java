/*
 * Builds an audio quality list from a JSON array of quality objects. Each element is read as an
 * object, turned into an AudioQuality by AudioQualityFactory, and the results are wrapped in a
 * QualityListImpl in array order.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityFactory;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AudioQualityListFactory {

    public static QualityListImpl<AudioQuality> createQualityList(JSONArray qualities) {
        List<AudioQuality> qualityList = new ArrayList<>();
        // An empty array skips the loop and yields an empty list, not null.
        for (int i = 0; i < qualities.length(); i++) {
            ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(qualities);
            qualityList.add(
                    AudioQualityFactory.createQuality(
                            jsonArrayWrapper.getJSONObject(i)
                    )
            );
        }
        return new QualityListImpl<>(qualityList);
    }
}
