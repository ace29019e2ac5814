package com.valsafen.android.internal.player.track.mediatrack.quality;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON descriptions of video qualities into VideoQualityImpl objects. createQuality builds
 * one object. createOptionalQuality handles null. createOptionalQualities builds a QualityListImpl
 * from either a single quality or an array, and the single quality wins when both are given.
 */
public class VideoQualityFactory {

  @Nullable
  public static VideoQuality createOptionalQuality(@Nullable JSONObject jsonQuality) {
    return jsonQuality != null
      ? createQuality(jsonQuality)
      : null;
  }

  @Nullable
  public static QualityListImpl<VideoQuality> createOptionalQualities(@Nullable JSONObject jsonQuality, @Nullable JSONArray jsonQualities) {
    // With a quality q and an array [a, b], only q is used, giving a one-element list.
    if (jsonQuality != null) {
      return new QualityListImpl<>(Collections.singletonList(createQuality(jsonQuality)));
    }

    if (jsonQualities != null) {
      List<VideoQuality> videoQualities = new ArrayList<>();
      // Array entries that are not JSON objects are dropped without notice, so [q1, 5, q2] yields
      // two qualities. An empty array gives an empty list rather than null.
      for (int i = 0; i < jsonQualities.length(); i++) {
        try {
          videoQualities.add(createQuality(jsonQualities.getJSONObject(i)));
        } catch (JSONException ignored) {
        }
      }
      return new QualityListImpl<>(videoQualities);
    }

    return null;
  }

  @NonNull
  public static VideoQuality createQuality(@NonNull JSONObject jsonQuality) {
    final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(jsonQuality);
    // Only "id" goes through ExceptionPrintingJSONObject. With org.json opt getters, a missing
    // height or width becomes 0, a missing bandwidth becomes 0, a missing codecs or name becomes
    // "", and a missing frameRate becomes NaN.
    return new VideoQualityImpl(
      jsonQuality.optLong("bandwidth"),
      jsonQuality.optString("codecs"),
      jsonObject.getInt("id"),
      jsonQuality.optString("name"),
      jsonQuality.optInt("height"),
      jsonQuality.optInt("width"),
      jsonQuality.optDouble("frameRate")
    );
  }
}
