/*
 * Plays the page's side of a connected cast session. setUp starts a session through
 * CastTestHelper, takes its RemoteMediaClient as the receiver and initializes the
 * ChromecastSessionBridge held by the client bridge. Tests then call that bridge and its media
 * session bridge as the page would and check what reaches the receiver. Others make the receiver
 * report status, progress or messages and check the scripts sent back under SESSION and MEDIA.
 * Times cross the bridge in seconds and reach the receiver in milliseconds.
 */
package com.valsafen.android.internal.cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.metadata.ChromecastMetadataType;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastMediaSessionBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastSessionBridge;

import org.json.JSONObject;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The page's part in a cast session: join, load, remote control, volume and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class CastSessionTest {

    private static final String SESSION = "chromecastSessionUpwardBridge.";
    private static final String MEDIA = "chromecastMediaSessionUpwardBridge.";

    private CastTestHelper helper;
    private CastSession castSession;
    private RemoteMediaClient receiver;
    private ChromecastSessionBridge session;

    @Before
    public void setUp() throws Exception {
        helper = new CastTestHelper();
        castSession = helper.startSession();
        receiver = castSession.getRemoteMediaClient();
        session = helper.client().getCurrentSession();
        session.initialize();
    }

    @Test
    public void joiningSendsTheReceiversSourceAndStatusToThePage() throws Exception {
        // A paused status with a 60000 ms stream, one audio track and custom data holding buffer
        // ranges is reported before the page asks for anything, and already tells the page the
        // media session state changed.
        receiver.reportStatus(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE,
                new MediaInfo.Builder("https://cdn.example/a.m3u8").setStreamDuration(60000)
                        .setMediaTracks(Collections.singletonList(new MediaTrack(1, MediaTrack.TYPE_AUDIO, "English"))).build(),
                new JSONObject("{\"buffers\":{\"ranges\":[]}}"));
        assertTrue(helper.page.scripts().contains(SESSION + "notifyMediaSessionStateChange()"));
        helper.cast.getChromecast().join();
        assertTrue(helper.page.scripts().contains("player.cast.chromecast.join()"));

        // Initializing the media session sends the source change and then the full status, so
        // these are the last two scripts.
        session.getMediaSession().initialize();
        int last = helper.page.scripts().size() - 1;
        // The page gets null as the first argument; the JSON's escaped slashes are escaped again
        // to sit inside the single-quoted script string, so each slash shows up as two backslashes
        // and a slash here.
        assertEquals(MEDIA + "notifySourceChange('null', '{\"sources\":\"https:\\\\/\\\\/cdn.example\\\\/a.m3u8\"}')", helper.page.scripts().get(last - 1));
        // The regex strips everything up to notifyMediaStatusUpdate(' and the closing '), leaving
        // only the status JSON.
        JSONObject status = new JSONObject(helper.page.lastScript().replaceAll("^.*notifyMediaStatusUpdate\\('|'\\)$", ""));
        // The 60000 ms stream duration arrives as 60.0 seconds.
        assertEquals(60.0, status.getDouble("duration"), 0);
        assertTrue(status.getBoolean("paused"));
        // No track is active, so activeTracks is the string [] rather than a JSON array.
        assertEquals("[]", status.getString("activeTracks"));
        assertEquals("English", status.getJSONArray("tracks").getJSONObject(0).getString("name"));
        assertTrue(status.has("buffers"));
    }

    @Test
    public void theCurrentSourceLoadsOnTheReceiver() {
        helper.cast.getChromecast().setSource(new SourceDescription("https://cdn.example/a.m3u8"));
        assertTrue(helper.page.lastScript().startsWith("player.cast.chromecast.source = {"));

        // The arguments are URL, content type, start time in seconds, null, and the source
        // description JSON whose metadata and poster become the receiver's MediaMetadata and
        // image.
        session.loadMedia("https://cdn.example/a.m3u8", "application/x-mpegurl", 12.5, null,
                "{\"poster\":\"https://cdn.example/p.jpg\",\"metadata\":{\"title\":\"Film\",\"metadataType\":\"movie\",\"releaseDate\":\"2020-05-01\"}}");
        MediaInfo loaded = receiver.getMediaInfo();
        MediaMetadata metadata = loaded.getMetadata();
        assertEquals("https://cdn.example/a.m3u8", loaded.getContentId());
        assertEquals(ChromecastMetadataType.MOVIE.getNativeType(), metadata.getMediaType());
        assertEquals("Film", metadata.getString("title"));
        // The releaseDate string is parsed into a date, and its year is read back.
        assertEquals(2020, metadata.getDate("releaseDate").get(Calendar.YEAR));
        assertEquals("https://cdn.example/p.jpg", metadata.getImages().get(0).getUrl().toString());
        // The 12.5 s start time arrives as 12500 ms, and the media plays at once.
        assertEquals(12500, receiver.getApproximateStreamPosition());
        assertFalse(receiver.isPaused());
        assertEquals(SESSION + "notifyLoadSuccess()", helper.page.lastScript());

        // From here the receiver fails requests with this message, which the page gets as the
        // quoted notifyLoadFailed argument.
        receiver.failRequests("no such media");
        session.loadMedia("https://cdn.example/b.m3u8", "application/x-mpegurl", 0, null, "{}");
        assertEquals(SESSION + "notifyLoadFailed(\"no such media\")", helper.page.lastScript());
    }

    @Test
    public void aMovieLoadsOnTheReceiverUnderATurkishLocale() {
        Locale saved = Locale.getDefault();
        // As with cast states, a metadataType of movie must still map to the MOVIE type under
        // tr-TR case rules.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            session.loadMedia("https://cdn.example/a.m3u8", "application/x-mpegurl", 0, null,
                    "{\"metadata\":{\"title\":\"Film\",\"metadataType\":\"movie\"}}");
            assertEquals(SESSION + "notifyLoadSuccess()", helper.page.lastScript());
            assertEquals(ChromecastMetadataType.MOVIE.getNativeType(), receiver.getMediaInfo().getMetadata().getMediaType());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aLoadWithoutSourceDescriptionFails() {
        // With a null source description, the page is told the load failed.
        session.loadMedia("https://cdn.example/a.m3u8", "application/x-mpegurl", 0, null, null);
        assertTrue(helper.page.lastScript().startsWith(SESSION + "notifyLoadFailed("));
    }

    @Test
    public void statusesWithoutCustomDataOrMediaReachThePage() throws Exception {
        session.loadMedia("https://cdn.example/a.m3u8", "application/x-mpegurl", 0, null, "{}");
        session.getMediaSession().initialize();
        // A status without custom data still produces a status update for the page.
        receiver.reportStatus(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE, receiver.getMediaInfo(), null);
        assertTrue(helper.page.lastScript().contains("\"paused\":true"));

        // the end of the media session
        receiver.reportStatus(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED, null, null);
        // An idle-finished status with no media clears the media session bridge and is reported
        // through the session bridge.
        assertNull(session.getMediaSession());
        assertEquals(SESSION + "notifyMediaSessionStateChange()", helper.page.lastScript());
    }

    @Test
    public void playbackControlsReachTheReceiverAndItsStatusComesBack() throws Exception {
        session.loadMedia("https://cdn.example/a.m3u8", "application/x-mpegurl", 0, null, "{}");
        ChromecastMediaSessionBridge media = session.getMediaSession();
        media.pause();
        assertFalse(receiver.isPaused()); // ignored before initialize
        media.initialize();

        // After initialize, pause reaches the receiver and its paused status comes back to the
        // page as an update.
        media.pause();
        assertTrue(helper.page.lastScript().contains("\"paused\":true"));
        media.play();
        assertFalse(receiver.isPaused());
        // 3.2 seconds become 3200 ms on the receiver, and the seek is confirmed to the page.
        media.seek(3.2);
        assertEquals(3200, receiver.getApproximateStreamPosition());
        assertEquals(MEDIA + "notifySeekSuccess()", helper.page.lastScript());
        // A requested rate of 5 shows up in the receiver status as 2.0.
        media.setPlaybackRate(5);
        assertEquals(2.0, receiver.getMediaStatus().getPlaybackRate(), 0);
        // The track ids go as a JSON array string and come back in the status as that same string.
        media.setActiveTracks("[1,2]");
        assertTrue(helper.page.lastScript().contains("\"activeTracks\":\"[1,2]\""));
        // Volume and mute are set by separate calls; the last notification carries both values,
        // 0.5 and true.
        session.setVolume(0.5);
        session.setMuted(true);
        assertEquals(SESSION + "notifyVolumeChange(0.5, true)", helper.page.lastScript());
        // Progress of 4000 ms reaches the page as 4.0 seconds.
        receiver.reportProgress(4000);
        assertEquals(MEDIA + "notifyTimeChange(4.0)", helper.page.lastScript());
        // An idle-finished status that still carries the media reports ended, unlike the
        // media-less one that closes the media session.
        receiver.reportStatus(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED, receiver.getMediaInfo(), new JSONObject());
        assertTrue(helper.page.lastScript().contains("\"ended\":true"));
    }

    @Test
    public void receiverMessagesGoBothWays() {
        // Only the namespace passed here is forwarded, so a message on another namespace leaves
        // the last script unchanged.
        session.startForwardingMessages("urn:x-cast:valsafen");
        castSession.receiveMessage("urn:x-cast:valsafen", "hi");
        assertEquals(SESSION + "notifyMessage(\"urn:x-cast:valsafen\", \"hi\")", helper.page.lastScript());
        castSession.receiveMessage("urn:x-cast:other", "ignored");
        assertEquals(SESSION + "notifyMessage(\"urn:x-cast:valsafen\", \"hi\")", helper.page.lastScript());

        // The last argument is an id chosen by the page; the receiver gets namespace and text, and
        // the page gets the id back in the success notification.
        session.sendMessage("urn:x-cast:valsafen", "hello", 7);
        assertEquals("urn:x-cast:valsafen hello", castSession.getSentMessages().get(0));
        assertEquals(SESSION + "notifyMessageSuccess(7)", helper.page.lastScript());
    }
}
