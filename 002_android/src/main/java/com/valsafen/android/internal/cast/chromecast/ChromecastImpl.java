/*
 * Controls Chromecast casting for one player by running JavaScript commands against the
 * player.cast.chromecast object and mirroring its events. Control calls such as start, join,
 * leave, stop and setSource only build a script string and execute it; their outcome arrives later
 * as events. Two event processors, registered with the player event dispatcher, cache the latest
 * error and cast state for getError and getState to return. isCasting and getReceiverName ask the
 * native client bridge for the current session instead. Lifecycle calls pause, resume or destroy
 * the bridge and detach or re-attach the processors.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastClientBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastSessionBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class ChromecastImpl implements Chromecast, InternalEventDispatcher<ChromecastEvent> {

    /**
     * Base path of the JavaScript object. Every command string below is built from it, and
     * getJsRef returns it.
     */
    private static final String CHROMECAST_JS_OBJECT = "player.cast.chromecast";

    public static final String CHROMECAST_START = CHROMECAST_JS_OBJECT + ".start()";
    public static final String CHROMECAST_JOIN = CHROMECAST_JS_OBJECT + ".join()";
    public static final String CHROMECAST_LEAVE = CHROMECAST_JS_OBJECT + ".leave()";
    public static final String CHROMECAST_STOP = CHROMECAST_JS_OBJECT + ".stop()";
    /**
     * Assignment prefix; setSource appends the source JSON to complete the statement.
     */
    public static final String CHROMECAST_SET_SOURCE = CHROMECAST_JS_OBJECT + ".source = ";
    public static final String CHROMECAST_TAG = "Chromecast";

    @NonNull
    private final JavaScript javaScript;
    private final ChromecastClientBridge clientBridge;
    private final PlayerEventDispatcher playerEventDispatcher;

    /**
     * Updated only by the error processor, so it holds the last error seen while the processors
     * were attached.
     */
    private CastError lastError;
    /**
     * Stays UNAVAILABLE until the first state-change event arrives.
     */
    private PlayerCastState lastPlayerCastState = PlayerCastState.UNAVAILABLE;

    private final EventProcessor<CastErrorEvent> errorProcessor;
    private final EventProcessor<CastStateChangeEvent> stateChangeProcessor;
    /**
     * Guards attach and detach so that each processor is registered at most once, and removal is
     * skipped when nothing is registered.
     */
    private boolean areProcessorsAttached = false;


    public ChromecastImpl(@NonNull JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher, Context context) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        this.clientBridge = new ChromecastClientBridge(context, javaScript);

        this.errorProcessor = new EventProcessor<CastErrorEvent>() {
            @Override
            public void handle(CastErrorEvent castErrorEvent, ExceptionPrintingJSONObject jsonEventData) {
                lastError = castErrorEvent.getError();
            }
        };

        this.stateChangeProcessor = new EventProcessor<CastStateChangeEvent>() {
            @Override
            public void handle(CastStateChangeEvent castStateChangeEvent, ExceptionPrintingJSONObject jsonEventData) {
                lastPlayerCastState = castStateChangeEvent.getState();
            }
        };

        // Attached in the constructor, so state is tracked from creation without waiting for
        // onResume.
        attachEventProcessors();
    }

    private void attachEventProcessors() {
        if (!areProcessorsAttached) {
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
            playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
            areProcessorsAttached = true;
        }
    }

    private void detachEventProcessors() {
        if (areProcessorsAttached) {
            playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
            playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
            areProcessorsAttached = false;
        }
    }

    @Override
    public void setSource(SourceDescription source) {
        // A null source is sent as the JavaScript value undefined, giving
        // "player.cast.chromecast.source = undefined"; otherwise the serialized description is
        // assigned.
        String sourceJson = source == null ? "undefined" : ValsaFenSerializer.toJson(source);
        javaScript.execute(CHROMECAST_SET_SOURCE + sourceJson);
    }

    @Override
    public boolean isCasting() {
        // Based on the native session, independent of the cast state cached from events.
        return clientBridge.getCurrentSession() != null;
    }

    @Nullable
    @Override
    public CastError getError() {
        return lastError;
    }

    @Nullable
    @Override
    public String getReceiverName() {
        ChromecastSessionBridge sessionBridge = clientBridge.getCurrentSession();
        // Returns null when no session exists.
        return sessionBridge != null
                ? sessionBridge.getReceiverName()
                : null;
    }

    @Override
    public PlayerCastState getState() {
        return lastPlayerCastState;
    }

    @Override
    public void start() {
        javaScript.execute(CHROMECAST_START);
    }

    @Override
    public void join() {
        javaScript.execute(CHROMECAST_JOIN);
    }

    @Override
    public void leave() {
        javaScript.execute(CHROMECAST_LEAVE);
    }

    @Override
    public void stop() {
        javaScript.execute(CHROMECAST_STOP);
    }

    @Override
    public <T extends ChromecastEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Listeners register with the shared dispatcher under this object, the same target the
        // processors use.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        return CHROMECAST_JS_OBJECT;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    /**
     * Re-attaches the processors that onPause detached; the flag makes this a no-op when they were
     * never detached.
     */
    public void onResume() {
        clientBridge.onResume();
        attachEventProcessors();
    }

    public void onPause() {
        clientBridge.onPause();
        detachEventProcessors();
    }

    /**
     * Releases the client bridge and detaches the processors; the same flag check makes the detach
     * a no-op after onPause.
     */
    public void onDestroy() {
        clientBridge.destroy();
        detachEventProcessors();
    }

}
