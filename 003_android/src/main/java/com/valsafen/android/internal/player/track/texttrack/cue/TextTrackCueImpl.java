/*
 * Base cue holding an id, start and end times, JSON content, a reference to its JavaScript-side
 * object and the player's event dispatcher. Listener calls are forwarded to that shared dispatcher
 * with this cue as the target, and reset removes all of them. The constructor ends by calling the
 * attachEventProcessors hook, which is empty here and overridden by subclasses that need to react
 * to events.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.Resettable;

import java.util.Objects;

import org.json.JSONObject;

@SuppressWarnings("java:S1192")
public class TextTrackCueImpl implements TextTrackCue, Resettable, InternalEventDispatcher<TextTrackCueEvent> {

    private String id;
    private double startTime;
    private double endTime;
    private JSONObject content;
    private final String jsObjectRef;
    private final PlayerEventDispatcher playerEventDispatcher;

    /**
     * The dispatcher and reference are assigned before the hook is called, so overrides can
     * already use getPlayerEventDispatcher. Subclass fields are still unset at that moment.
     */
    TextTrackCueImpl(PlayerEventDispatcher playerEventDispatcher, String JsObjectRef, String id, double startTime, double endTime,
                            JSONObject content) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.jsObjectRef = JsObjectRef;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;

        attachEventProcessors();
    }

    /**
     * Hook for subclasses, invoked once from the constructor. The base version registers nothing.
     */
    public void attachEventProcessors() {}

    @Override
    public String getId() {
        return id;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @Override
    public JSONObject getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextTrackCueImpl{" +
                "id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", content=" + content +
                '}';
    }

    @SuppressWarnings("DuplicatedCode")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextTrackCueImpl otherCue = (TextTrackCueImpl) o;
        return otherCue.startTime == startTime &&
                otherCue.endTime == endTime &&
                otherCue.getId().equals(getId()) &&
                (
                        (otherCue.content == null && content == null) ||
                        (otherCue.content != null && otherCue.content.toString().equals(content != null ? content.toString() : null))
                );
    }

    @Override
    public int hashCode() {
        // Hashes the content's string form so the hash stays consistent with equals. This calls
        // toString on content directly.
        return Objects.hash(id, startTime, endTime, content.toString());
    }

    /*
     * Event API
     */

    @Override
    public <T extends TextTrackCueEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Listeners are stored in the dispatcher under this cue, so they live as long as the
        // dispatcher keeps them or until reset runs.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends TextTrackCueEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public void reset() {
        // Clears every listener the dispatcher holds for this cue, not just those added through
        // this object.
        playerEventDispatcher.removeAllEventListeners(this);
    }

    @Override
    public String getJsRef() {
        return jsObjectRef;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }
}
