/*
 * Builds a video quality list from a JSON array of quality objects. Each element is read as an
 * object and passed to VideoQualityFactory, and the resulting VideoQuality values are wrapped in a
 * QualityListImpl in array order.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityFactory;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VideoQualityListFactory {

    public static QualityListImpl<VideoQuality> createQualityList(JSONArray qualities) {
        List<VideoQuality> qualityList = new ArrayList<>();
        // With zero elements the loop is skipped and an empty list is returned.
        for (int i = 0; i < qualities.length(); i++) {
            ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(qualities);
            qualityList.add(
                    VideoQualityFactory.createQuality(
                            jsonArrayWrapper.getJSONObject(i)
                    )
            );
        }
        return new QualityListImpl<>(qualityList);
    }

}
