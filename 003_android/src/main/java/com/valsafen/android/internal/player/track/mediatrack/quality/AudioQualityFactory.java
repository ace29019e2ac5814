/*
 * Turns JSON descriptions of audio qualities into AudioQualityImpl objects. createQuality builds
 * one object. createOptionalQuality adds null handling around it. createOptionalQualities builds a
 * QualityListImpl from either a single quality or an array of them.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioQualityFactory {

  @Nullable
  public static AudioQuality createOptionalQuality(@Nullable JSONObject jsonQuality) {
    return jsonQuality != null
      ? createQuality(jsonQuality)
      : null;
  }

  @Nullable
  public static QualityListImpl<AudioQuality> createOptionalQualities(@Nullable JSONObject jsonQuality, @Nullable JSONArray jsonQualities) {
    // A single quality takes precedence. Given a quality q and an array [a, b], the result is a
    // one-element list holding q, and the array is ignored.
    if (jsonQuality != null) {
      return new QualityListImpl<>(Collections.singletonList(createQuality(jsonQuality)));
    }

    if (jsonQualities != null) {
      List<AudioQuality> audioQualities = new ArrayList<>();
      // Entries that are not JSON objects are skipped without notice, so [q1, "x", q2] yields two
      // qualities. An empty array yields an empty list, not null.
      for (int i = 0; i < jsonQualities.length(); i++) {
        try {
          audioQualities.add(createQuality(jsonQualities.getJSONObject(i)));
        } catch (JSONException ignored) {
        }
      }
      return new QualityListImpl<>(audioQualities);
    }

    return null;
  }

  @NonNull
  public static AudioQuality createQuality(@NonNull JSONObject jsonQuality) {
    final ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(jsonQuality);
    // Only "id" is read through ExceptionPrintingJSONObject. The other fields use org.json opt
    // getters, so a missing bandwidth or audioSamplingRate becomes 0 and a missing codecs or name
    // becomes "".
    return new AudioQualityImpl(
      jsonQuality.optLong("bandwidth"),
      jsonQuality.optString("codecs"),
      jsonObject.getInt("id"),
      jsonQuality.optString("name"),
      jsonQuality.optLong("audioSamplingRate")
    );
  }
}
