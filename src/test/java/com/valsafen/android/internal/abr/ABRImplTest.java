/*
 * Checks under Robolectric that the player's Abr sends each setting to the page as an assignment
 * script: the target buffer as a plain number and the strategy configuration as JSON.
 */
package com.valsafen.android.internal.abr;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.api.abr.AbrStrategyMetadata;
import com.valsafen.android.api.abr.AbrStrategyType;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class ABRImplTest {

    @Test
    public void abrSettingsSendTheirScripts() throws Exception {
        PlayerPage page = new PlayerPage();
        Abr abr = page.player.getAbr();

        abr.setTargetBuffer(20);
        assertEquals("player.abr.targetBuffer = 20", page.lastScript());
        AbrStrategyConfiguration strategy = AbrStrategyConfiguration.Builder.abrStrategyConfiguration()
                .setType(AbrStrategyType.STATIC)
                .setMetadata(AbrStrategyMetadata.Builder.abrStrategyMetadata().setBitrate(1000).build())
                .build();
        abr.setAbrStrategy(strategy);
        // The STATIC type is written in lower case as "static", and the metadata is nested as an
        // object holding only the bitrate that was set.
        assertEquals("player.abr.strategy = {\"type\":\"static\",\"metadata\":{\"bitrate\":1000}}", page.lastScript());
    }
}
