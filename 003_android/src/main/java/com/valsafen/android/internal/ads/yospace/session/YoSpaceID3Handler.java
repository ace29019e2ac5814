/*
 * Watches the player's text-track list for metadata tracks and turns the ID3 frames carried in
 * their cues into Yospace `TimedMetadata`. When a metadata track is added, a per-track exit-cue
 * processor is registered and kept in `exitCueEventProcessors`; when the track is removed, that
 * processor is unregistered. When a cue exits, the cues after it on the same track that end at the
 * same time are gathered, and each cue's "content" JSON is parsed into a `YoSpaceFrame` keyed by
 * type. A complete set of frames, or a YPRG frame, is sent to `metadataSource`, and every cue used
 * is marked so that its own exit event is consumed instead of reported again. Nothing is heard
 * until `addEventListeners` runs, and `destroy` undoes all registrations and clears the marks.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.ads.yospace.YoSpaceFrame;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * This class is for listening metadata<b>Cue</b>s and converting them to the form that <b>yospace</b> SDK handles
 */
public class YoSpaceID3Handler {

  /**
   * Cues already included in a sent report; `contains` and `remove` match by `equals`, and
   * `remove` drops one occurrence at a time.
   */
  private List<TextTrackCue> markedCues = new ArrayList<>();

  private String TAG = YoSpaceID3Handler.class.getSimpleName();


  /**
   * Receives each `TimedMetadata` built here; the live session manager gives the same source to
   * its Yospace session.
   */
  private EventSourceImpl<TimedMetadata> metadataSource;
  private TextTrackListImpl textTrackList;

  /**
   * Only stores its collaborators; no listener is registered until `addEventListeners` is called.
   */
  public YoSpaceID3Handler(TextTrackListImpl textTrackList, EventSourceImpl<TimedMetadata> metadataEventSourceImpl) {
    this.textTrackList = textTrackList;
    this.metadataSource = metadataEventSourceImpl;
  }

  /**
   * Reacts to tracks whose kind equals the metadata type, casting them to `TextTrackImpl` so their
   * own dispatcher can be reached.
   */
  @Nullable
  private EventProcessor<AddTrackEvent> addTrackEventEventProcessor = new EventProcessor<AddTrackEvent>() {
    @Override
    public void handle(AddTrackEvent addTrackEvent, ExceptionPrintingJSONObject jsonEventData) {
      if (addTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType()) && addTrackEvent.getTrack() != null) {
        TextTrackImpl trackImpl = (TextTrackImpl) addTrackEvent.getTrack();
        // The subclass keeps the track in its `track` field, so `handleCues` knows which cue list
        // to scan for the exiting cue.
        EventProcessor<ExitCueEvent> exitEventEventProcessor = new ExitCueEventProcessor(trackImpl) {
          @Override
          public void handle(ExitCueEvent exitEvent, ExceptionPrintingJSONObject jsonEventData) {
            handleCues(track, exitEvent.getCue());
          }
        };
        trackImpl.getPlayerEventDispatcher().addEventProcessor(trackImpl, TextTrackEventTypes.EXITCUE, exitEventEventProcessor);
        // Stored by track so that track removal and `destroy` can unregister this exact processor
        // instance.
        exitCueEventProcessors.put(trackImpl, exitEventEventProcessor);
      }
    }
  };

  private EventProcessor<RemoveTrackEvent> removeTrackEventEventProcessor = new EventProcessor<RemoveTrackEvent>() {
    @Override
    public void handle(RemoveTrackEvent removeTrackEvent, ExceptionPrintingJSONObject jsonEventData) {
      if (removeTrackEvent.getTrack().getKind().equals(TextTrackKind.METADATA.getType()) && removeTrackEvent.getTrack() != null) {
        TextTrackImpl trackImpl = (TextTrackImpl) removeTrackEvent.getTrack();
        // Removing from the map first means a second remove event for the same track finds nothing
        // and unregisters nothing.
        EventProcessor<ExitCueEvent> trackExitCueProcessor = exitCueEventProcessors.remove(trackImpl);
        if (trackExitCueProcessor != null) {
          trackImpl.getPlayerEventDispatcher().removeEventProcessor(trackImpl, TextTrackEventTypes.EXITCUE, trackExitCueProcessor);
        }
      }
    }
  };

  /**
   * One exit-cue processor per registered metadata track, keyed by the track object.
   */
  private Map<TextTrackImpl, EventProcessor<ExitCueEvent>> exitCueEventProcessors = new HashMap<>();

  /**
   * Inner base class that only binds a processor to the track it was registered on.
   */
  abstract class ExitCueEventProcessor implements EventProcessor<ExitCueEvent> {

    protected final TextTrack track;

    ExitCueEventProcessor(TextTrack track) {
      this.track = track;
    }
  }

  /**
   * Example: cues a, b, c and d together give a full frame set. When a exits, a report is sent and
   * all four are marked. When b, c and d exit later, each is only unmarked, so the group is
   * reported once.
   */
  private void handleCues(TextTrack track, TextTrackCue currentCue) {
    if (!isMarkedCue(currentCue)) {
      createReport(currentCue, track);
    } else {
      unmarkCue(currentCue);
    }
  }


  /**
   * The collected map may be empty or incomplete, in which case `sendReportToYoSpace` sends
   * nothing.
   */
  private void createReport(TextTrackCue currentCue, TextTrack currentTrack) {
    final Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> relatedCues = findRelatedYoSpaceCues(currentCue, currentTrack);
    sendReportToYoSpace(relatedCues);
  }

  /**
   * Marks every cue in the group, including the one whose exit triggered the report.
   */
  private void markCueFromHash(Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> relatedCues) {
    for (Map.Entry<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> entry : relatedCues.entrySet()) {
      markCue(entry.getValue().second);
    }
  }

  /**
   * Scans the track's cues in list order, skipping until the cue with the current cue's id, then
   * adds the current frame. After that it adds each later cue that ends at the same time and
   * parses to a frame, keyed by frame type, so a later frame of an already-seen type replaces the
   * earlier one. Example: a(YMID), b(YSEQ), c(YTYP), d(YDUR) and e(YMID) all end at 10.0 s;
   * current a gives a, b, c and d, and the scan stops at e.
   */
  protected Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>>
      findRelatedYoSpaceCues(TextTrackCue currentCue, TextTrack currentTrack) {
    final HashMap<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> relatedCues = new HashMap<>();

    // An empty map leads to no report and no marking.
    if (currentCue == null || currentTrack == null || currentTrack.getCues() == null) {
      return relatedCues;
    }

    double currentCueEndTime = currentCue.getEndTime();
    TextTrackCueList cues = currentTrack.getCues();

    YoSpaceFrame currentCueFrame = getYoSpaceFrame(currentCue);

    boolean reachedCurrentCue = false;
    for (int i = 0; i < cues.length(); i++) {
      TextTrackCue nextCueToValidate = cues.getItem(i);
      if (!reachedCurrentCue) {
        if (cues.getItem(i).getId().equals(currentCue.getId())) {
          reachedCurrentCue = true;
          if (currentCueFrame != null) {
            relatedCues.put(currentCueFrame.getId(), new Pair<>(currentCueFrame, nextCueToValidate));
          }
        }
      } else {
        YoSpaceFrame frame = getYoSpaceFrame(nextCueToValidate);

        // End times are doubles, so equality is tested within 0.0001 s rather than exactly.
        if (Math.abs(nextCueToValidate.getEndTime() - currentCueEndTime) < 0.0001 && frame != null) {
          // A frame of the same type as the current cue's frame starts the next group, so the scan
          // ends there. If the current cue has no frame, the scan never stops early.
          if (currentCueFrame == null || currentCueFrame.getId() != frame.getId()) {
            relatedCues.put(frame.getId(), new Pair<>(frame, nextCueToValidate));
          } else {
            return relatedCues;
          }
        }
      }
    }
    return relatedCues;
  }

  /**
   * Parses the "content" entry of the cue's content as JSON into a frame. A cue without content,
   * or a parse error of either caught kind, gives null, and such cues are left out of the group.
   */
  @Nullable
  private YoSpaceFrame getYoSpaceFrame(TextTrackCue cue) {
    YoSpaceFrame yoSpaceFrame = null;
    if (cue.getContent() != null) {
      try {
        yoSpaceFrame = new Gson().fromJson(cue.getContent().get("content").toString(), YoSpaceFrame.class);
      } catch (JsonSyntaxException | JSONException e) {
        return null;
      }
    }
    return yoSpaceFrame;
  }

  /**
   * A full set of YMID, YSEQ, YTYP and YDUR takes precedence; otherwise a lone YPRG frame is sent
   * with a 0.0f second argument. With neither, nothing is sent and no cue is marked, so each of
   * those cues can try again when it exits.
   */
  private void sendReportToYoSpace(Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> combinedCues) {
    TimedMetadata timedMetadata = null;
    YoSpaceFrame ymid = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YMID, combinedCues);
    YoSpaceFrame yseq = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YSEQ, combinedCues);
    YoSpaceFrame ytyp = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YTYP, combinedCues);
    YoSpaceFrame ydur = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YDUR, combinedCues);
    YoSpaceFrame yprg = getYoSpaceFrameFromHash(YoSpaceFrame.Type.YPRG, combinedCues);

    if (ymid != null && yseq != null && ytyp != null && ydur != null) {
      timedMetadata = TimedMetadata.createFromId3Tags(ymid.getText(), yseq.getText(), ytyp.getText(), ydur.getText());
    } else if (yprg != null) {
      timedMetadata = TimedMetadata.createFromId3Tags(yprg.getText(), 0.0f);
    }


    if (timedMetadata != null) {
      metadataSource.notify(timedMetadata);
      // Marking comes after notifying, and only on success, so the remaining exits of the reported
      // group are swallowed by `handleCues`.
      markCueFromHash(combinedCues);
    }
  }

  /**
   * Returns null when the group has no frame of that type.
   */
  @Nullable
  private YoSpaceFrame getYoSpaceFrameFromHash(YoSpaceFrame.Type type, Map<YoSpaceFrame.Type, Pair<YoSpaceFrame, TextTrackCue>> hash) {
    Pair<YoSpaceFrame, TextTrackCue> value = hash.get(type);
    return value != null ? value.first : null;
  }

  /**
   * Called by the live session manager once its session is initialised; must be balanced by
   * `destroy` to unregister.
   */
  void addEventListeners() {
    textTrackList.getPlayerEventDispatcher().addEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
    textTrackList.getPlayerEventDispatcher().addEventProcessor(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
  }

  private void removeEventListeners() {
    textTrackList.getPlayerEventDispatcher().removeEventProcessor(textTrackList, TextTrackListEventTypes.ADDTRACK, addTrackEventEventProcessor);
    textTrackList.getPlayerEventDispatcher().removeEventProcessor(textTrackList, TextTrackListEventTypes.REMOVETRACK, removeTrackEventEventProcessor);
  }

  /**
   * The mark helpers ignore null cues, and `isMarkedCue(null)` is false.
   */
  private void markCue(TextTrackCue cue) {
    if (cue != null) {
      markedCues.add(cue);
    }
  }

  private void unmarkCue(TextTrackCue cueToRemove) {
    if (cueToRemove != null) {
      markedCues.remove(cueToRemove);
    }
  }

  private boolean isMarkedCue(TextTrackCue cue) {
    return cue != null && markedCues.contains(cue);
  }

  /**
   * Clears the marks, unregisters both list listeners and every per-track exit-cue processor, then
   * empties the map so a later remove event unregisters nothing.
   */
  void destroy() {
    markedCues.clear();
    removeEventListeners();
    for (Map.Entry<TextTrackImpl, EventProcessor<ExitCueEvent>> entry : exitCueEventProcessors.entrySet()) {
      entry.getKey().getPlayerEventDispatcher().removeEventProcessor(entry.getKey(), TextTrackEventTypes.EXITCUE, entry.getValue());
    }
    exitCueEventProcessors.clear();
  }
}
