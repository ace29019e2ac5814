/*
 * Connects the Yospace ad-session API to the player. Source changes go to a YoSpaceController
 * built in the constructor, which reports back to this object through onSessionInitDone. Listeners
 * are kept per event type in a local map, not in the player dispatcher. Only SESSIONCHANGED
 * listeners are ever notified here, with an event built on the Java side.
 */
package com.valsafen.android.internal.yospace;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.valsafen.android.api.event.yospace.YospaceEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.ads.yospace.YoSpaceController;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YospaceImpl implements Yospace, InternalEventDispatcher<YospaceEvent>, AsyncSourceChangePreProcessor,
        YoSpaceSessionCallback {
    private static final String PLAYER_YOSPACE_JS = "player.yospace";
    private final PlayerEventDispatcher playerEventDispatcher;
    private final JavaScript javaScript;
    private final YoSpaceController yoSpaceController;
    /**
     * Lists are created lazily on the first add. Duplicates are kept, so a listener added twice is
     * called twice per event.
     */
    private final Map<EventType, ArrayList<EventListener>> listeners = new HashMap<>();

    public YospaceImpl(PlayerImpl player, JavaScript javaScript) {
        this.playerEventDispatcher = player.getPlayerEventDispatcher();
        this.javaScript = javaScript;
        // Passing this as the session callback is what routes the controller's session-init
        // completion back into onSessionInitDone.
        this.yoSpaceController = new YoSpaceController(player, this.javaScript,this);
    }

    @Override
    public String getJsRef() {
        return PLAYER_YOSPACE_JS;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends YospaceEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // The first listener for a type creates its list, so later adds and removes find it.
        if (this.listeners.get(type) == null) {
            this.listeners.put(type, new ArrayList<>());
        }
        this.listeners.get(type).add(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends YospaceEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        // Removing from a type that was never registered, or removing an unknown listener, does
        // nothing. List.remove drops only the first matching entry.
        List eventTypeListeners = this.listeners.get(type);
        if (eventTypeListeners != null) {
            eventTypeListeners.remove(listener);
        }
    }

    @Override
    public Session getActiveSession() {
        return this.yoSpaceController.getSession();
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        this.yoSpaceController.handleNewSource(sourceDescription, callback);
    }

    /**
     * Not an interface method; it only forwards to the controller, which owns the session.
     */
    public void destroySession() {
        this.yoSpaceController.destroySession();
    }

    @Override
    public void onSessionInitDone(Session.State state) {
        // The state argument is not read, so listeners are notified after every init completion
        // whatever its outcome.
        final ArrayList<EventListener> eventListeners = this.listeners.get(YospaceEventTypes.SESSIONCHANGED);
        // Skips building the event when no SESSIONCHANGED listener exists.
        if (eventListeners != null && eventListeners.size() > 0) {
            final SessionChangedEvent event = this.createFakeEvent();
            for (EventListener listener : eventListeners) {
                listener.handleEvent(event);
            }
        }
    }

    // Builds a session-changed event locally, stamped with the current date.
    private SessionChangedEvent createFakeEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is dropped and the event is built from an empty JSON
            // object.
            jsonObject.put("date", DateUtil.createDateString(new Date()));
        } catch (JSONException e) {}
        // The factory takes the implementation type, so the public constant is cast to
        // EventTypeImpl.
        return SessionChangedEvent.FACTORY.createEvent(null, (EventTypeImpl) YospaceEventTypes.SESSIONCHANGED, jsonObject, null);
    }
}
