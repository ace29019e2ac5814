/*
 * Exercises the player's Ads object against a recorded page. Commands become scripts under
 * player.ads, and requests are answered by the page and parsed into ad objects for the callback.
 * Ad events sent by the page reach listeners and update the cached ad state. IMA_AD is one linear
 * ad tagged google-ima, so it parses into an object that is both a GoogleImaAd and a LinearAd.
 * openPage gives each test a fresh page and Ads.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class AdsImplTest {

    /**
     * A 15-second linear ad with one wrapper id and one media file; the asserts below read each of
     * these fields back.
     */
    private static final String IMA_AD = "{\"id\":\"a1\",\"type\":\"linear\",\"duration\":15,\"integration\":\"google-ima\","
            + "\"adSystem\":\"GDFP\",\"wrapperAdIds\":[\"w1\"],\"mediaFiles\":[{\"resourceURI\":\"https://m/a.mp4\",\"width\":640}]}";

    private PlayerPage page;
    private Ads ads;
    /**
     * Collects every value or event handed to a callback or listener in arrival order, so asserts
     * can index into it; JUnit creates a new instance for each test, so the list always starts
     * empty.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
        ads = page.player.getAds();
    }

    @Test
    public void scheduleAndSkipSendThePagesScripts() {
        ads.schedule(GoogleImaAdDescription.Builder.googleImaAdDescription("https://ads/vast.xml").timeOffset("10").build());
        // The description is sent as JSON with the integration key added after the fields the
        // builder set.
        assertEquals("player.ads.schedule({\"sources\":\"https://ads/vast.xml\",\"timeOffset\":\"10\",\"integration\":\"google-ima\"})", page.lastScript());
        ads.skip();
        assertEquals("player.ads.skip()", page.lastScript());
    }

    @Test
    public void requestsHandThePagesAnswerToTheCallbackAsAds() {
        // Each request is followed by the page's answer for that expression, so the callbacks fire
        // in order and fill heard at indexes 0 to 4.
        ads.requestPlaying(heard::add);
        page.answer("player.ads.playing", "true");
        ads.requestCurrentAds(heard::add);
        page.answer("player.ads.currentAds", "[" + IMA_AD + ",{\"id\":\"n1\",\"type\":\"nonlinear\",\"clickThrough\":\"https://c\"}]");
        ads.requestCurrentAdBreak(heard::add);
        page.answer("player.ads.currentAdBreak", "{\"timeOffset\":10,\"maxDuration\":30,\"ads\":[" + IMA_AD + "]}");
        ads.requestCurrentAdBreak(heard::add);
        // A literal null answer gives the callback null rather than an empty ad break.
        page.answer("player.ads.currentAdBreak", "null");
        ads.requestScheduledAds(heard::add);
        // An empty answer string yields an empty list, not null.
        page.answer("player.ads.scheduledAds", "");

        assertEquals(true, heard.get(0));
        List<?> current = (List<?>) heard.get(1);
        GoogleImaAd imaAd = (GoogleImaAd) current.get(0);
        assertEquals(15, ((LinearAd) imaAd).getDuration());
        assertEquals("https://m/a.mp4", ((LinearAd) imaAd).getMediaFiles().get(0).getResourceURI());
        assertEquals("GDFP", imaAd.getAdSystem());
        assertEquals(Arrays.asList("w1"), imaAd.getWrapperAdIds());
        // The second current ad has type nonlinear and so becomes a NonLinearAd.
        assertEquals("https://c", ((NonLinearAd) current.get(1)).getClickThrough());
        assertEquals(10, ((com.valsafen.android.api.ads.AdBreak) heard.get(2)).getTimeOffset());
        assertEquals("a1", ((com.valsafen.android.api.ads.AdBreak) heard.get(2)).getAds().get(0).getId());
        assertNull(heard.get(3));
        assertEquals(new ArrayList<>(), heard.get(4));
    }

    @Test
    public void adEventsFromThePageReachListenersAndTheAdState() throws Exception {
        ads.addEventListener(AdsEventTypes.AD_BEGIN, heard::add);
        ads.addEventListener(AdsEventTypes.AD_FIRST_QUARTILE, heard::add);

        // Only the ad begin and first quartile listeners are registered, so the ad break event
        // adds nothing to heard but still sets the current ad break.
        page.send("player.ads", "adbreakbegin", "{\"adBreak\":{\"timeOffset\":0,\"maxDuration\":30}}");
        page.send("player.ads", "adbegin", "{\"ad\":" + IMA_AD + "}");
        page.send("player.ads", "adfirstquartile", "{\"ad\":" + IMA_AD + "}");

        Ad ad = ((AdBeginEvent) heard.get(0)).getAd();
        assertTrue(ad instanceof GoogleImaAd && ad instanceof LinearAd);
        assertEquals("a1", ((SingleAdEvent<?>) heard.get(1)).getAd().getId());
        // After adbreakbegin and adbegin, Ads reports playing, with the break's maxDuration of 30
        // and the begun ad as the only current ad.
        assertTrue(ads.isPlaying());
        assertEquals(30, ads.getCurrentAdBreak().getMaxDuration());
        assertEquals("a1", ads.getCurrentAds().get(0).getId());

        // adend removes the ad from the current ads while the break goes on; adbreakend then
        // clears both the playing flag and the break.
        page.send("player.ads", "adend", "{\"ad\":" + IMA_AD + "}");
        assertTrue(ads.getCurrentAds().isEmpty());
        page.send("player.ads", "adbreakend", "{\"adBreak\":{\"timeOffset\":0,\"maxDuration\":30}}");
        assertFalse(ads.isPlaying());
        assertNull(ads.getCurrentAdBreak());
    }
}
