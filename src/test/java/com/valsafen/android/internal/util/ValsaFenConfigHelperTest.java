package com.valsafen.android.internal.util;

import android.util.AttributeSet;

import com.valsafen.android.R;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValsaFenConfigHelperTest {

    @Test
    public void xmlAttributesBecomeThePagesPlayerConfiguration() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.chromeless, "true")
                .addAttribute(R.attr.cssPaths, "a.css,b.css")
                .addAttribute(R.attr.castStrategy, "disabled")
                .addAttribute(R.attr.adPreloadType, "none")
                .addAttribute(R.attr.uiLanguage, "fr")
                .addAttribute(R.attr.liveOffset, "7")
                // a Moat partner code without its namespace is left out
                .addAttribute(R.attr.moatPartnerCode, "partner")
                .addAttribute(R.attr.verizonmedia_onSeekOverAd, "play_last")
                .addAttribute(R.attr.verizonmedia_ui_adNotification, "false")
                .addAttribute(R.attr.verizonmedia_ui_adBreakMarkers, "false")
                .build();

        ValsaFenConfig config = ValsaFenConfigHelper.getConfig(null, attrs);

        assertTrue(config.isChromeless());
        assertEquals(Arrays.asList("a.css", "b.css"), config.getCssPaths());
        assertEquals(CastStrategy.DISABLED, config.getCastStrategy());
        assertEquals("{\"cast\":{\"chromecast\":{\"appID\":\"\"},\"strategy\":\"disabled\"},"
                        + "\"ads\":{\"preload\":\"none\"},\"ui\":{\"language\":\"fr\"},\"liveOffset\":7.0,"
                        + "\"verizonMedia\":{\"defaultSkipOffset\":-1,\"onSeekOverAd\":\"play-last\",\"ui\":{\"contentNotification\":true,"
                        + "\"adNotification\":false,\"assetMarkers\":true,\"adBreakMarkers\":false}},"
                        + "\"libraryLocation\":\"valsafen/\",\"analytics\":[]}",
                ValsaFenSerializer.toJson(ValsaFenConfigHelper.createPlayerConfiguration(config, "")));
    }
}
