/*
 * Checks PlayerImpl against a PlayerPage that plays the page's part. Commands become JavaScript
 * strings the WebView evaluates. Page events come back through the event dispatcher as typed
 * events and also update the state the getters read. Request methods hand the page's evaluated
 * answer to a callback. Scripts are read in the order they were sent, so scripts().get(size - 2)
 * picks a command that is followed by an automatic player.play().
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;
import com.valsafen.android.api.timerange.TimeRanges;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class PlayerImplTest {

    private PlayerPage page;
    private PlayerImpl player;
    /**
     * Collects what listeners and callbacks receive, of any type, so that tests can check both
     * order and count.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
        player = page.player;
    }

    @Test
    public void playbackCommandsSendThePagesScripts() {
        player.play();
        assertEquals("player.play()", page.lastScript());
        player.pause();
        assertEquals("player.pause()", page.lastScript());
        player.stop();
        assertEquals("player.stop()", page.lastScript());
        player.setVolume(0.5);
        assertEquals("player.volume = 0.5", page.lastScript());
        player.setPlaybackRate(2);
        // The integer rate 2 is written as 2.0, so the rate reaches the page as a double.
        assertEquals("player.playbackRate = 2.0", page.lastScript());
        player.setPreload(PreloadType.METADATA);
        assertEquals("player.preload = 'metadata'", page.lastScript());
        player.setMuted(true);
        assertEquals("player.muted = true", page.lastScript());
        player.setCurrentProgramDateTime(new Date(1700000000000L));
        // The date reaches the page as its milliseconds since the epoch, wrapped in new Date(...).
        assertEquals("player.currentProgramDateTime = new Date(1700000000000)", page.lastScript());

        // The callback runs only when the page answers the evaluated script, not when the script
        // is sent.
        player.setCurrentTime(12.5, () -> heard.add("done"));
        assertTrue(heard.isEmpty());
        // answer finds the last evaluation of exactly this script, passes the value to its
        // callback and then idles the main looper.
        page.answer("player.currentTime = 12.5", "12.5");
        assertEquals(1, heard.size());

        player.setAutoplay(true);
        assertEquals("player.autoplay = true", page.lastScript());
        // The quote in the URL must be escaped with a backslash inside the double-quoted
        // JavaScript string. With autoplay on, the src script is followed by player.play().
        player.setSrc("https://x/a\"b.m3u8");
        List<String> scripts = page.scripts();
        assertEquals("player.src = \"https://x/a\\\"b.m3u8\"", scripts.get(scripts.size() - 2));
        assertEquals("player.play()", page.lastScript());
    }

    /** The source reaches the page as the JSON ValsaFenSerializer makes of it. */
    @Test
    public void setSourceSendsTheSerializedSourceAndPlaysWithAutoplay() {
        // A Widevine configuration with only a license URL; the expected JSON shows its headers as
        // an empty object and useCredentials as false.
        DRMConfiguration drm = DRMConfiguration.Builder.widevineDrm(new KeySystemConfiguration("https://license.example/wv")).build();
        player.setAutoplay(true);
        player.setSource(SourceDescription.Builder.sourceDescription(new TypedSource("https://cdn.example/stream.mpd", drm, SourceType.DASH))
                .textTracks(new TextTrackDescription("https://cdn.example/en.vtt", true, TextTrackKind.SUBTITLES, "en", "English"))
                .build());

        List<String> scripts = page.scripts();
        // DASH is serialized as the MIME type application/dash+xml and the text track kind as
        // "subtitles"; the empty ads and analytics lists appear as empty arrays.
        assertEquals("valsafenSdkUtils.setSource({\"sources\":[{\"src\":\"https://cdn.example/stream.mpd\",\"drm\":{\"widevine\":{"
                + "\"licenseAcquisitionURL\":\"https://license.example/wv\",\"headers\":{},\"useCredentials\":false}},"
                + "\"type\":\"application/dash+xml\",\"experimentalRendering\":false}],\"ads\":[],"
                + "\"textTracks\":[{\"src\":\"https://cdn.example/en.vtt\",\"default\":true,\"kind\":\"subtitles\",\"srclang\":\"en\","
                + "\"label\":\"English\"}],\"analytics\":[]})", scripts.get(scripts.size() - 2));
        assertEquals("player.play()", page.lastScript());
    }

    @Test
    public void pageEventsReachListenersAsTypedEventsAndUpdateTheState() throws Exception {
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, heard::add);
        // Adding a listener registers the type on the page. The page passes each event through the
        // standard processor and then back to Java's handleEvent, with the reference "player", the
        // type and the event as a JSON string.
        assertEquals("valsafenSdkUtils.addSdkEventListener('timeupdate',player,'player',valsafenEventProcessors.combineEventFuncs( "
                + "valsafenEventProcessors.std_processor, function(event) {valsafenJsToJavaEventDispatcher.handleEvent(\"player\", 'timeupdate', "
                + "AndroidSdkSerializer.jsonToString(event));}, player),false)", page.lastScript());
        player.addEventListener(PlayerEventTypes.PLAY, heard::add);

        // The date 2024-01-01T00:00:00.000Z parses to 1704067200000 ms, which is checked below.
        page.send("player", "play", "{\"date\":\"2024-01-01T00:00:00.000Z\",\"currentTime\":1}");
        page.send("player", "timeupdate", "{\"currentTime\":3.5}");
        assertTrue(heard.get(0) instanceof PlayEvent);
        assertEquals(new Date(1704067200000L), ((Event) heard.get(0)).getDate());
        assertEquals(3.5, ((TimeUpdateEvent) heard.get(1)).getCurrentTime(), 0);
        assertFalse(player.isPaused());

        page.send("player", "durationchange", "{\"duration\":120}");
        page.send("player", "volumechange", "{\"volume\":0.3}");
        page.send("player", "ratechange", "{\"playbackRate\":2}");
        // readyState 4 maps to ReadyState.HAVE_ENOUGH_DATA.
        page.send("player", "readystatechange", "{\"readyState\":4}");
        page.send("player", "seeking", "{}");
        assertTrue(player.isSeeking());
        page.send("player", "seeked", "{}");
        page.send("player", "ended", "{\"currentTime\":120}");
        page.send("player", "error", "{\"error\":\"x\"}");
        page.send("player", "pause", "{}");

        assertEquals(120, player.getDuration(), 0);
        assertEquals(0.3, player.getVolume(), 0);
        assertEquals(2, player.getPlaybackRate(), 0);
        assertEquals(ReadyState.HAVE_ENOUGH_DATA, player.getReadyState());
        assertFalse(player.isSeeking());
        assertTrue(player.isEnded());
        assertEquals("x", player.getError());
        assertTrue(player.isPaused());
        // Only play and timeupdate had listeners, so the nine later events update the state but
        // add nothing to heard.
        assertEquals(2, heard.size());
    }

    @Test
    public void endedClearsWhenPlaybackGoesOn() throws Exception {
        page.send("player", "ended", "{\"currentTime\":120}");
        assertTrue(player.isEnded());
        // A seeking event clears the ended flag.
        page.send("player", "seeking", "{\"currentTime\":10}");
        assertFalse(player.isEnded());
        page.send("player", "ended", "{\"currentTime\":120}");
        // A play event also clears it.
        page.send("player", "play", "{\"currentTime\":0}");
        assertFalse(player.isEnded());
        page.send("player", "ended", "{\"currentTime\":120}");
        // A sourcechange event clears it too, even with an empty payload.
        page.send("player", "sourcechange", "{}");
        assertFalse(player.isEnded());
    }

    @Test
    public void removedListenersAndUndefinedEventsHearNothing() throws Exception {
        EventListener<TimeUpdateEvent> listener = heard::add;
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, listener);
        // The payload "undefined" yields no event for the listener, which is why heard stays
        // empty.
        page.send("player", "timeupdate", "undefined");
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, listener);
        // Removing the listener sends a script that unregisters the type on the page.
        assertEquals("valsafenSdkUtils.removeSdkEventListener('timeupdate',player,'player');", page.lastScript());
        page.send("player", "timeupdate", "{\"currentTime\":1}");

        assertTrue(heard.isEmpty());
    }

    @Test
    public void requestsHandThePagesAnswerToTheCallback() {
        // Each request evaluates a page expression; the matching answer below feeds its callback.
        player.requestCurrentTime(heard::add);
        page.answer("player.currentTime", "12.5");
        player.requestVideoWidth(heard::add);
        // A "null" video width reaches the callback as the integer 0, which is checked below.
        page.answer("player.videoWidth", "null");
        player.requestMetrics(heard::add);
        page.answer("player.metrics", "{\"droppedVideoFrames\":3}");
        player.requestBuffered(heard::add);
        // The page gives the buffered ranges as an array of start and end objects.
        page.answer("valsafenSdkUtils.timeRangesToArray(player.buffered)", "[{\"start\":0,\"end\":10}]");
        player.requestSeekable(heard::add);
        // A "null" seekable answer becomes empty TimeRanges rather than null.
        page.answer("valsafenSdkUtils.timeRangesToArray(player.seekable)", "null");
        player.requestCurrentProgramDateTime(heard::add);
        // The millisecond value is handed on as a Date.
        page.answer("player.currentProgramDateTime.getTime()", "1700000000000");

        assertEquals(12.5, heard.get(0));
        assertEquals(0, heard.get(1));
        assertEquals(Long.valueOf(3), ((Metrics) heard.get(2)).getDroppedVideoFrames());
        TimeRanges buffered = (TimeRanges) heard.get(3);
        assertEquals(1, buffered.length());
        assertEquals(10, buffered.getEnd(0), 0);
        assertEquals(0, ((TimeRanges) heard.get(4)).length());
        assertEquals(new Date(1700000000000L), heard.get(5));
    }

    @Test(expected = IllegalArgumentException.class)
    public void requestMetricsRefusesANullCallback() {
        // A null callback is refused with IllegalArgumentException.
        player.requestMetrics(null);
    }
}
