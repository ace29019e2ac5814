package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ValsaFenSerializerTest {

    private static SourceDescription source(DRMConfiguration drm) {
        return SourceDescription.Builder.sourceDescription(new TypedSource("https://cdn.example/stream.mpd", drm, SourceType.DASH))
                .textTracks(new TextTrackDescription("https://cdn.example/en.vtt", true, TextTrackKind.SUBTITLES, "en", "English"))
                .build();
    }

    @Test
    public void sourceDescriptionBecomesThePagesJson() {
        DRMConfiguration drm = DRMConfiguration.Builder.widevineDrm(new KeySystemConfiguration("https://license.example/wv")).build();

        JsonObject json = JsonParser.parseString(ValsaFenSerializer.toJson(source(drm))).getAsJsonObject();

        JsonObject typed = json.getAsJsonArray("sources").get(0).getAsJsonObject();
        assertEquals("https://cdn.example/stream.mpd", typed.get("src").getAsString());
        assertEquals("application/dash+xml", typed.get("type").getAsString());
        assertEquals("https://license.example/wv", typed.getAsJsonObject("drm").getAsJsonObject("widevine").get("licenseAcquisitionURL").getAsString());
        JsonObject track = json.getAsJsonArray("textTracks").get(0).getAsJsonObject();
        assertEquals("https://cdn.example/en.vtt", track.get("src").getAsString());
        assertTrue(track.get("default").getAsBoolean());
        assertEquals("subtitles", track.get("kind").getAsString());
        assertEquals("en", track.get("srclang").getAsString());
        assertEquals("English", track.get("label").getAsString());
    }

    @Test
    public void preIntegratedDrmSurvivesTheRoundTrip() {
        DRMTodayConfiguration drm = DRMTodayConfiguration.Builder.drmToday("https://license.example/today").token("t0k").userId("u1").build();
        SourceDescription original = source(drm);

        SourceDescription read = ValsaFenSerializer.fromJson(ValsaFenSerializer.toJson(original), SourceDescription.class);

        assertTrue(read.getSources().get(0).getDrm() instanceof DRMTodayConfiguration);
        assertEquals("t0k", ((DRMTodayConfiguration) read.getSources().get(0).getDrm()).getToken());
        assertEquals(SourceType.DASH, read.getSources().get(0).getType());
        assertEquals(TextTrackKind.SUBTITLES, read.getTextTracks().get(0).getKind());
    }
}
