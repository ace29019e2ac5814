/*
 * Tests how the ads wrapper turns the page's ad events into listener calls and current ad state
 * for a plain source, a source with an IMA ad description, and a Google DAI source. Each test
 * opens a fresh PlayerPage and initializes the wrapper with its player, an optional IMA
 * integration and an optional cue point supplier. It then registers a listener that records each
 * event as a string, sets a source and sends events as the page would. The recorded strings are
 * compared in order with the expected ones.
 */
package com.valsafen.android.api.ads.wrapper;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.ima.GoogleImaIntegration;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.source.GoogleDaiTypedSource;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class AdsApiWrapperTest {

    private PlayerPage page;
    private final AdsApiWrapper wrapper = new AdsApiWrapper();
    private final List<String> heard = new ArrayList<>();

    /** Hears every event of the wrapper as "<type> <ad id or ad break offset> <error>". */
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public <E extends AdEvent<?>> void onAdEvent(EventType<E> type, Ad ad, Map<String, String> adData, AdError adError) {
            // A missing ad prints as "null", as in "AD_ERROR null no fill".
            heard.add(type.getName() + " " + (ad != null ? ad.getId() : null) + (adError != null ? " " + adError.getMessage() : ""));
        }

        @Override
        public <E extends AdEvent<?>> void onAdBreakEvent(EventType<E> type, AdBreak adBreak, Map<String, String> adData, AdError adError) {
            // Ad break events print the break's time offset, e.g. "adbreakbegin @5"; their errors
            // are not recorded.
            heard.add(type.getName() + " @" + adBreak.getTimeOffset());
        }
    };

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
    }

    @Test
    public void aPlainSourceForwardsTheAdsEvents() throws Exception {
        // With no IMA integration and no cue point supplier, the generic adbreakbegin and adbegin
        // events are forwarded as they arrive.
        wrapper.initialize(page.player, null, null);
        wrapper.addAllEventsListener(listener);
        wrapper.setSource(new SourceDescription("https://v/m.m3u8"));

        page.send("player.ads", "adbreakbegin", "{\"adBreak\":{\"timeOffset\":5,\"maxDuration\":30}}");
        page.send("player.ads", "adbegin", "{\"ad\":{\"id\":\"a1\",\"type\":\"linear\"}}");

        assertEquals(Arrays.asList("adbreakbegin @5", "adbegin a1"), heard);
        assertTrue(wrapper.isPlaying());
        assertEquals("a1", wrapper.getCurrentAds().get(0).getId());
        assertEquals(5, wrapper.getCurrentAdBreak().getTimeOffset());
    }

    @Test
    public void anImaSourceForwardsTheImaEventsAndTheCurrentImaAds() throws Exception {
        // An empty IMA integration is enough for the wrapper to follow the IMA event names for a
        // source that has an IMA ad description.
        wrapper.initialize(page.player, new GoogleImaIntegration() { }, null);
        wrapper.addAllEventsListener(listener);
        wrapper.setSource(SourceDescription.Builder.sourceDescription("https://v/m.m3u8")
                .ads(GoogleImaAdDescription.Builder.googleImaAdDescription("https://ads/vast.xml").build()).build());

        page.send("player.ads", "STARTED", "{\"ad\":{\"adId\":\"i1\",\"adPodInfo\":{\"adPosition\":1,\"totalAds\":1}}}");
        page.send("player.ads", "AD_ERROR", "{\"errorMessage\":\"no fill\"}");
        page.send("player.ads", "adbegin", "{\"ad\":{\"id\":\"a1\",\"type\":\"linear\",\"integration\":\"google-ima\"}}");

        // The adbegin event tagged google-ima adds nothing to the heard list, and the current ad
        // is still of the IMA type.
        assertEquals(Arrays.asList("STARTED i1", "AD_ERROR null no fill"), heard);
        assertTrue(wrapper.getCurrentAds().get(0) instanceof GoogleImaAd);
    }

    @Test
    public void aDaiSourceBuildsItsAdBreaksAndAdsFromTheImaEvents() throws Exception {
        // The supplier gives two cue points, 0 to 30 and 60 to 75, which CUEPOINTS_CHANGED turns
        // into two scheduled ad breaks.
        wrapper.initialize(page.player, null, () -> Arrays.asList(new CuePoint(0, 30, false), new CuePoint(60, 75, false)));
        wrapper.addAllEventsListener(listener);
        wrapper.setSource(SourceDescription.Builder.sourceDescription(GoogleDaiTypedSource.Builder
                .daiTypedSource(new GoogleDaiVodConfiguration.Builder("key", "2528370", "tears").build()).build()).build());

        // Sets the content position to 42, the offset where an ad break is later opened.
        page.send("player", "timeupdate", "{\"currentTime\":42}");
        page.send("player.ads", "CUEPOINTS_CHANGED", "{}");
        assertEquals(2, wrapper.getScheduledAdBreaks().size());

        // a pod at no cue point starts an ad break where the content stands
        String ad = "{\"ad\":{\"adId\":\"d%s\",\"adPodInfo\":{\"adPosition\":%s,\"totalAds\":2,\"timeOffset\":40,\"maxDuration\":30}}}";
        // The pod's first ad, at position 1 of 2, opens the ad break at 42 rather than at the
        // pod's timeOffset of 40, and STARTED follows.
        page.send("player.ads", "STARTED", String.format(ad, 1, 1));
        page.send("player.ads", "FIRST_QUARTILE", String.format(ad, 1, 1));
        page.send("player.ads", "STARTED", String.format(ad, 2, 2));
        // The ad break starts once and both ads join it, so three breaks are scheduled and the
        // current break holds two ads.
        assertEquals(Arrays.asList("AD_BREAK_STARTED @42", "STARTED d1", "FIRST_QUARTILE d1", "STARTED d2"), heard);
        assertEquals(3, wrapper.getScheduledAdBreaks().size());
        assertTrue(wrapper.isPlaying());
        assertEquals(2, wrapper.getCurrentAdBreak().getAds().size());

        // played while the content is past its start, the ad break is no longer scheduled
        page.send("player.ads", "AD_PROGRESS", "{}");
        assertEquals(2, wrapper.getScheduledAdBreaks().size());

        heard.clear();
        // Resetting during the pod completes the second ad and then ends its break, in that order.
        wrapper.reset();
        assertEquals(Arrays.asList("COMPLETED d2", "AD_BREAK_ENDED @42"), heard);
    }

    @Test
    public void aSourceWithoutItsIntegrationDropsTheHolderOfTheSourceBefore() throws Exception {
        wrapper.initialize(page.player, null, Collections::emptyList);
        wrapper.setSource(SourceDescription.Builder.sourceDescription(GoogleDaiTypedSource.Builder
                .daiTypedSource(new GoogleDaiVodConfiguration.Builder("key", "2528370", "tears").build()).build()).build());
        // Without an IMA integration the second source falls back to the generic ads events, and
        // the first source's DAI handling must no longer apply.
        wrapper.setSource(SourceDescription.Builder.sourceDescription("https://v/m.m3u8")
                .ads(GoogleImaAdDescription.Builder.googleImaAdDescription("https://ads/vast.xml").build()).build());

        page.send("player.ads", "adbreakbegin", "{\"adBreak\":{\"timeOffset\":5,\"maxDuration\":30}}");
        page.send("player.ads", "adbegin", "{\"ad\":{\"id\":\"a1\",\"type\":\"linear\"}}");

        assertTrue(wrapper.isPlaying());
        assertEquals("a1", wrapper.getCurrentAds().get(0).getId());
        assertEquals(5, wrapper.getCurrentAdBreak().getTimeOffset());
    }
}
