/*
 * Base for tracks mirrored from a JavaScript player. It holds metadata fixed at creation, the JS
 * expression that names the track on the JS side, and the shared event dispatcher. Listener calls
 * are passed to that dispatcher, keyed on the object returned by getThis. JS commands are sent by
 * putting the track's reference into a code template. Equality rests on class and uid alone.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.util.JavaScript;

public abstract class TrackImpl<TR extends TrackImpl> implements Track, Resettable, InternalEventDispatcher<TrackEvent> {

    /**
     * Command templates embed this placeholder wherever the track's JS reference belongs, and
     * executeJsWithFill swaps it out before the code runs.
     */
    public static final String TRACK_REPLACE_STR = "-fill JS track here-";
    private final int uid;

    protected final PlayerEventDispatcher playerEventDispatcher;
    private final String id;
    private final String label;
    private final String language;
    private final String kind;
    protected final JavaScript javaScript;
    /**
     * JS expression naming this track on the JS side, and also the key under which a track list
     * mirrors this object.
     */
    private final String jsObjectRef;

    protected TrackImpl(JavaScript javaScript,
                        String jsObjectRef,
                        PlayerEventDispatcher playerEventDispatcher,
                        String kind,
                        String id,
                        int uid,
                        String label,
                        String language) {
        this.jsObjectRef = jsObjectRef;
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.kind = kind;
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
    }

    protected abstract void attachEventProcessors();

    public String getKind(){
        return kind;
    }

    public String getId(){
        return id;
    }

    public int getUid(){
        return uid;
    }

    public String getLabel(){
        return label;
    }

    public String getLanguage(){
        return language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes rather than using instanceof keeps an audio track and a video
        // track with the same uid unequal.
        if (o == null || getClass() != o.getClass()) return false;
        TrackImpl<?> track = (TrackImpl<?>) o;
        return uid == track.uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public <T extends TrackEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener){
        playerEventDispatcher.addEventListener(getThis(), eventType, eventListener);
    }

    /**
     * Returns this object typed as TR, so the dispatcher registers listeners against the concrete
     * track type.
     */
    protected abstract TR getThis();

    @Override
    public <T extends TrackEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener){
        playerEventDispatcher.removeEventListener(getThis(), eventType, eventListener);
    }

    @Override
    public String toString() {
        return "TrackImpl{" +
                ", kind='" + kind + '\'' +
                ", id='" + id + '\'' +
                ", uid=" + uid +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                '}';
    }

    /**
     * Every placeholder occurrence is replaced, so the template "-fill JS track here-.enabled =
     * true" runs as this track's reference followed by ".enabled = true". replaceAll reads the
     * placeholder as a regular expression, and it matches literally because it has no special
     * characters.
     */
    protected void executeJsWithFill(String jsCode){
        javaScript.execute(jsCode.replaceAll(TRACK_REPLACE_STR, getJsRef()));
    }

    public String getJsRef(){
        return jsObjectRef;
    }

    public PlayerEventDispatcher getPlayerEventDispatcher(){
        return playerEventDispatcher;
    }
}
