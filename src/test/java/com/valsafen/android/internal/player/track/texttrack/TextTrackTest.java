/*
 * Checks text tracks and their cues as mirrored from the page. A track arrives through the
 * valsafenJavaTextTracks interface, whose return value is the object the page later calls to add
 * cues. Mode changes, cue changes, and enter, remove and update events come through the event
 * dispatcher under the track's or cue's mirroring-map expression. Setting the mode sends a script
 * to the page, and a removecue event sends a script that drops the cue's reference from
 * cueMirroringMap, even for a cue Java never mirrored.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class TextTrackTest {

    /**
     * Track with ref id 5 and uid 2, in disabled mode with readyState 0, holding one cue "c" that
     * is mapped to cue ref 9.
     */
    private static final String TEXT_TRACK = "{\"jsObjectRefId\":5,\"cueObjectRefIdMappings\":[{\"jsObjectRefId\":9}],\"track\":{"
            + "\"kind\":\"subtitles\",\"id\":\"t\",\"uid\":2,\"label\":\"en\",\"mode\":\"disabled\",\"readyState\":0,\"type\":\"webvtt\","
            + "\"cues\":[{\"id\":\"c\",\"startTime\":1,\"endTime\":2,\"content\":\"hi\"}],\"activeCues\":[]}}";
    private static final String TRACK_REF = "valsafenEventProcessors.trackMirroringMap.get(5)";
    /**
     * A second cue "d", running from 3 to 4 seconds.
     */
    private static final String CUE = "{\"id\":\"d\",\"startTime\":3,\"endTime\":4,\"content\":\"yo\"}";

    private PlayerPage page;
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
    }

    @Test
    public void textTracksAndCuesFollowThePage() throws Exception {
        // Opening the page already asked it to attach its text-track processor.
        assertTrue(page.scripts().contains("valsafenEventProcessors.attachAddTextTrackProcessor();"));
        page.player.getTextTracks().addEventListener(TextTrackListEventTypes.ADDTRACK, heard::add);
        // The returned object is the Java side of the track, which the page keeps and calls for
        // cue events.
        Object pageTrack = page.call("valsafenJavaTextTracks", "handleAddTextTrackEvent", TEXT_TRACK);

        TextTrack track = page.player.getTextTracks().getItem(0);
        assertSame(track, ((AddTrackEvent) heard.get(0)).getTrack());
        assertEquals(1, track.getCues().length());

        track.setMode(TextTrackMode.SHOWING);
        assertEquals(TRACK_REF + ".mode = 'showing'", page.lastScript());
        // The change event finds the track by uid 2; readyState 2 maps to LOADED.
        page.send("player.textTracks", "change", "{\"liteData\":{\"track\":{\"uid\":2,\"mode\":\"showing\",\"readyState\":2}}}");
        assertEquals(TextTrackMode.SHOWING, track.getMode());
        assertEquals(TextTrackReadyState.LOADED, track.getReadyState());

        track.addEventListener(TextTrackEventTypes.ADDCUE, heard::add);
        track.addEventListener(TextTrackEventTypes.ENTERCUE, heard::add);
        // The cue arrives with ref 10; it becomes the second cue and the AddCueEvent lands at
        // index 1, after the AddTrackEvent.
        page.invoke(pageTrack, "handleAddCueEvent", "{\"jsObjectRefId\":10,\"liteData\":{\"cue\":" + CUE + "}}");
        assertEquals(2, track.getCues().length());
        assertEquals("d", ((AddCueEvent) heard.get(1)).getCue().getId());

        page.send(TRACK_REF, "cuechange", "{\"liteData\":{\"activeCues\":[" + CUE + "]}}");
        assertEquals(1, track.getActiveCues().length());
        // The active cue is the same object as the added cue "d", not a new copy.
        assertSame(track.getCues().getItem(1), track.getActiveCues().getItem(0));
        page.send(TRACK_REF, "entercue", "{\"jsObjectRefId\":10,\"liteData\":{\"cue\":" + CUE + "}}");
        assertEquals("d", ((EnterCueEvent) heard.get(2)).getCue().getId());

        // Removing ref 10 takes the cues back to one and tells the page to drop ref 10.
        page.send(TRACK_REF, "removecue", "{\"jsObjectRefId\":10,\"liteData\":{\"cue\":" + CUE + "}}");
        assertEquals(1, track.getCues().length());
        assertEquals("valsafenEventProcessors.cueMirroringMap.remove(10);", page.lastScript());
    }

    @Test
    public void removingAnUnknownCueChangesNothing() throws Exception {
        page.call("valsafenJavaTextTracks", "handleAddTextTrackEvent", TEXT_TRACK);

        // Ref 11 was never added, so the cues stay at one, yet the remove script is still sent.
        page.send(TRACK_REF, "removecue", "{\"jsObjectRefId\":11,\"liteData\":{\"cue\":" + CUE + "}}");

        assertEquals(1, page.player.getTextTracks().getItem(0).getCues().length());
        assertEquals("valsafenEventProcessors.cueMirroringMap.remove(11);", page.lastScript());
    }

    @Test
    public void dateRangeCuesTakeTheirUpdates() throws Exception {
        // A daterange metadata track with ref id 6, whose single cue has ref 12 and carries no
        // custom attributes.
        page.call("valsafenJavaTextTracks", "handleAddTextTrackEvent", "{\"jsObjectRefId\":6,\"cueObjectRefIdMappings\":[{\"jsObjectRefId\":12}],"
                + "\"track\":{\"kind\":\"metadata\",\"id\":\"dr\",\"uid\":4,\"label\":\"\",\"mode\":\"hidden\",\"readyState\":2,\"type\":\"daterange\","
                + "\"cues\":[{\"id\":\"ad\",\"startTime\":0,\"endTime\":30,\"startDate\":\"2024-01-01T00:00:00.000Z\"}]}}");
        DateRangeCue cue = (DateRangeCue) page.player.getTextTracks().getItem(0).getCues().getItem(0);
        assertTrue(cue.getCustomAttributes().asMap().isEmpty());

        // The update event addresses the cue through cueMirroringMap and brings a duration and a
        // typed string attribute.
        page.send("valsafenEventProcessors.cueMirroringMap.get(12)", "update", "{\"liteData\":{\"cue\":{\"id\":\"ad\",\"startTime\":0,"
                + "\"endTime\":30,\"duration\":30,\"customAttributes\":{\"X-AD\":{\"type\":\"daterange-ca-type_string\",\"value\":\"spot\"}}}}}");

        assertEquals("spot", cue.getCustomAttributes().getString("X-AD"));
        assertEquals(30, cue.getDuration(), 0);
    }
}
