/*
 * Checks that the video and audio track lists mirror the tracks the page reports through addtrack,
 * change and removetrack events. It also checks that a track's quality events update its active
 * and target qualities. Setting a track property sends a script that addresses the page object
 * through its jsObjectRefId in trackMirroringMap. Change and removetrack events carry only the
 * track's uid, so the mirrored track is found by uid, while the track's own events arrive under
 * its map expression.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.track.mediatrack.video.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class MediaTrackTest {

    /**
     * Track with ref id 3 and uid 1. It has qualities 7 (1280x720) and 8 (1920x1080), and quality
     * 7 is active.
     */
    private static final String VIDEO_TRACK = "{\"jsObjectRefId\":3,\"track\":{\"kind\":\"main\",\"id\":\"v\",\"uid\":1,\"label\":\"\","
            + "\"language\":\"und\",\"enabled\":true,\"activeQuality\":{\"id\":7},\"qualities\":["
            + "{\"id\":7,\"bandwidth\":1000,\"height\":720,\"width\":1280},{\"id\":8,\"bandwidth\":2000,\"height\":1080,\"width\":1920}]}}";
    /**
     * The page expression for ref id 3; scripts for the track start with it, and the track's own
     * events are sent under it.
     */
    private static final String TRACK_REF = "valsafenEventProcessors.trackMirroringMap.get(3)";

    private PlayerPage page;
    private MediaTrackList<VideoQuality> videoTracks;

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
        videoTracks = page.player.getVideoTracks();
    }

    @Test
    public void videoTracksFollowThePageAndSendTheirScripts() throws Exception {
        List<AddTrackEvent> added = new ArrayList<>();
        videoTracks.addEventListener(VideoTrackListEventTypes.ADDTRACK, added::add);
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK);

        assertEquals(1, videoTracks.length());
        MediaTrack<VideoQuality> track = videoTracks.getItem(0);
        // The event carries the very track object that the list holds.
        assertSame(track, added.get(0).getTrack());
        assertEquals(1280, track.getQualities().getItem(0).getWidth());
        assertEquals(7, track.getActiveQuality().getId());
        // The payload names no target quality, so there is none.
        assertNull(track.getTargetQuality());

        // The change event holds only uid 1 and the changed field.
        page.send("player.videoTracks", "change", "{\"liteData\":{\"track\":{\"uid\":1,\"enabled\":false}}}");
        assertFalse(track.isEnabled());
        track.setEnabled(true);
        assertEquals(TRACK_REF + ".enabled = true", page.lastScript());

        VideoQuality fullHd = track.getQualities().getItem(1);
        track.setTargetQuality(fullHd);
        // A single target quality is sent as an array of its id, here [8]; the whole list gives
        // [7,8], in list order.
        assertEquals("valsafenSdkUtils.setTargetQuality(" + TRACK_REF + ",[8])", page.lastScript());
        track.setTargetQualities(track.getQualities());
        assertEquals("valsafenSdkUtils.setTargetQuality(" + TRACK_REF + ",[7,8])", page.lastScript());

        // Quality events carry only ids, which resolve to the quality objects the track already
        // holds.
        page.send(TRACK_REF, "activequalitychanged", "{\"quality\":{\"id\":8}}");
        assertSame(fullHd, track.getActiveQuality());
        page.send(TRACK_REF, "targetqualitychanged", "{\"qualities\":[{\"id\":8}]}");
        assertSame(fullHd, track.getTargetQuality());

        page.send("player.videoTracks", "removetrack", "{\"track\":{\"uid\":1}}");
        assertEquals(0, videoTracks.length());
    }

    @Test
    public void audioTracksFollowTheirQualityEvents() throws Exception {
        String trackRef = "valsafenEventProcessors.trackMirroringMap.get(4)";
        // Audio track with ref id 4, whose qualities 1 and 2 have sampling rates 48000 and 44100.
        page.send("player.audioTracks", "addtrack", "{\"jsObjectRefId\":4,\"track\":{\"kind\":\"main\",\"id\":\"a\",\"uid\":2,"
                + "\"language\":\"en\",\"qualities\":[{\"id\":1,\"audioSamplingRate\":48000},{\"id\":2,\"audioSamplingRate\":44100}]}}");
        MediaTrack<AudioQuality> track = page.player.getAudioTracks().getItem(0);

        page.send(trackRef, "activequalitychanged", "{\"quality\":{\"id\":2}}");
        assertEquals(44100, track.getActiveQuality().getAudioSamplingRate());
        page.send(trackRef, "targetqualitychanged", "{\"qualities\":[{\"id\":1},{\"id\":2}]}");
        // Both ids resolve, so there are two target qualities.
        assertEquals(2, track.getTargetQualities().length());
    }

    @Test
    public void aQualityOfAnotherTrackIsRefused() throws Exception {
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK);
        // A second track with ref 5 and uid 6, whose qualities have the same ids as those of the
        // first track.
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK.replace("\"jsObjectRefId\":3", "\"jsObjectRefId\":5").replace("\"uid\":1", "\"uid\":6"));

        try {
            // This throws even though id 7 is also in the first track's list, so the check does
            // not go by id alone.
            videoTracks.getItem(0).setTargetQuality(videoTracks.getItem(1).getQualities().getItem(0));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Given quality object is not in the list of available qualities", expected.getMessage());
        }
    }

    @Test
    public void aSourceChangeForgetsTheMirroredTracks() throws Exception {
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK);
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK);
        // The same payload added twice yields one mirrored object that the list holds twice.
        assertSame(videoTracks.getItem(0), videoTracks.getItem(1));

        // After sourcechange, the same ref id makes a new track object.
        page.send("player", "sourcechange", "{}");
        page.send("player.videoTracks", "addtrack", VIDEO_TRACK);
        assertNotSame(videoTracks.getItem(0), videoTracks.getItem(2));
    }
}
