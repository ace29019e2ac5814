package com.valsafen.android.internal.player.track.texttrack.cue;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;

import org.json.JSONObject;

public class TextTrackCueFactory {
    private static final String TAG = TextTrackCueFactory.class.getSimpleName();

    public TextTrackCueFactory() {
    }

    /**
     * Creates a cue whose implementation matches the given text track type.
     * TTML tracks get a {@link TextTrackTtmlCueImpl}, date range tracks a {@link DateRangeCueImpl};
     * everything else, and date range cues that fail to parse, a plain {@link TextTrackCueImpl}.
     * @param playerEventDispatcher {@link PlayerEventDispatcher}
     * @param jsObjectRef Reference to Web's TextTrackCue
     * @param jsonTextTrackCue TextTrackCue serialised in JSON Object
     * @param textTrackType TextTrackType of the track this cue belongs to
     * @return the created cue
     */
    public static TextTrackCueImpl createTextTrackCue(@NonNull final PlayerEventDispatcher playerEventDispatcher, String jsObjectRef, JSONObject jsonTextTrackCue, @NonNull TextTrackType textTrackType) {
        ExceptionPrintingJSONObject wrapper = new ExceptionPrintingJSONObject(jsonTextTrackCue);
        switch (textTrackType) {
            case TTML:
                return new TextTrackTtmlCueImpl(playerEventDispatcher,
                        jsObjectRef,
                        wrapper.getString("id"),
                        jsonTextTrackCue.optDouble("startTime"),
                        jsonTextTrackCue.optDouble("endTime"),
                        wrapper.createCopy(new String[]{"content"}),
                        TtmlType.from(jsonTextTrackCue.optString("ttmlType")));
            case DATERANGE:
                try {
                    return DateRangeCueHelper.createDateRangeCueFromJSONObject(playerEventDispatcher, jsObjectRef, wrapper, jsonTextTrackCue);
                } catch (ParseException ignore) {}
        }
        return new TextTrackCueImpl(playerEventDispatcher,
                jsObjectRef,
                wrapper.getString("id"),
                jsonTextTrackCue.optDouble("startTime"),
                jsonTextTrackCue.optDouble("endTime"),
                wrapper.createCopy(new String[]{"content"}));
    }

    public static TextTrackCue createTextTrackCueDummy(JSONObject jsonTextTrackCue) {
        return createTextTrackCue(null, null, jsonTextTrackCue, TextTrackType.NONE);
    }
}
