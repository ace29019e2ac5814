/*
 * Drives Chromecast casting through the player's JavaScript: start, join, leave, stop and
 * setSource each evaluate an expression on player.cast.chromecast. The constructor links a
 * ChromecastBridge and a Session that share one callback handler and one JS listener handler,
 * exposes the bridge to JavaScript and subscribes to the shared CastContext. Error and
 * state-change events from the PlayerEventDispatcher are cached for getError and getState. onPause
 * detaches the cast state listener and event processors, onResume reattaches them when
 * areListenersAdded is false, and the lifecycle calls are forwarded to the bridge and the session.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.valsafen.android.api.cast.CastStrategy;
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
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastBridge;
import com.valsafen.android.internal.cast.chromecast.bridge.session.Session;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.List;

public class ChromecastImpl implements Chromecast, InternalEventDispatcher<ChromecastEvent> {

    // JS strings

    // JS toplevel variable
    private static final String CHROMECAST_JS_OBJECT = "player.cast.chromecast";

    // Expressions
    public static final String CHROMECAST_START = CHROMECAST_JS_OBJECT + ".start()";
    public static final String CHROMECAST_JOIN = CHROMECAST_JS_OBJECT + ".join()";
    public static final String CHROMECAST_LEAVE = CHROMECAST_JS_OBJECT + ".leave()";
    public static final String CHROMECAST_STOP = CHROMECAST_JS_OBJECT + ".stop()";
    /**
     * Ends with an assignment operator, so setSource appends a JSON value to form a full
     * statement.
     */
    public static final String CHROMECAST_SET_SOURCE = CHROMECAST_JS_OBJECT + ".source = ";

    // Callback names
    public static final String CHROMECAST_REQUEST_SESSION = "chromecastAndroidHelper.requestSession()";

    public static final String CHROMECAST_TAG = "Chromecast";

    // Chromecast Bridge
    private final ChromecastBridge chromecastBridge;
    // Session
    private final Session session;

    // Cast Context
    private final CastContext castContext;
    /**
     * Created in the constructor, then added to and removed from the CastContext across onResume
     * and onPause.
     */
    private final CastStateListener castStateListener;

    // Player event Listeners
    private final PlayerEventDispatcher playerEventDispatcher;
    /**
     * Registered under ChromecastEventTypes.ERROR and STATECHANGE respectively; they only update
     * lastError and lastPlayerCastState.
     */
    private final EventProcessor<CastErrorEvent> errorProcessor;
    private final EventProcessor<CastStateChangeEvent> stateChangeProcessor;

    // Cache variables
    private CastError lastError;
    /**
     * Stays null until the first state-change event arrives, and lastError likewise stays null
     * until the first error event.
     */
    private PlayerCastState lastPlayerCastState;
    /**
     * True while the cast state listener and event processors are attached; onResume checks it to
     * avoid adding them twice.
     */
    private boolean areListenersAdded = false;

    /**
     * Shared by the bridge and the session, and used to invoke JS listeners by their integer id.
     */
    private final CastBridgeJsListenerHandler jsListenerHandler;

    // JavaScript evaluator
    @NonNull
    private final JavaScript javaScript;

    /**
     * Throws ChromecastException when the shared CastContext cannot be obtained; by then the
     * bridge and session objects already exist.
     */
    public ChromecastImpl(Context context, @NonNull JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher, CastStrategy castStrategy) throws ChromecastException {
        this.javaScript = javaScript;
        this.jsListenerHandler = new CastBridgeJsListenerHandler(javaScript);
        // One callback handler with the name chromecastCallbackHandler is passed to both the
        // bridge and the session.
        JavaScriptCallbackHandler callbackHandler = new JavaScriptCallbackHandler(this.javaScript, "chromecastCallbackHandler");
        this.chromecastBridge = new ChromecastBridge(this, jsListenerHandler, callbackHandler);
        this.session = new Session(context, this.javaScript, callbackHandler, jsListenerHandler, castStrategy);

        this.playerEventDispatcher = playerEventDispatcher;

        try {
            // Uses the application context; any exception here is replaced by a
            // ChromecastException with a fixed message.
            this.castContext = CastContext.getSharedInstance(context.getApplicationContext());
        } catch (Exception e) {
            throw new ChromecastException("Could not get the Shared CastContext Instance");
        }

        if (castContext != null) {
            castStateListener = new CastStateListener() {
                @Override
                public void onCastStateChanged(int currentCastState) {
                    // On every cast state change the bridge's receiver listener runs first, then
                    // the native receiver-action listeners.
                    chromecastBridge.notifyReceiverListener();
                    notifyNativeReceiverActionListeners();
                }
            };
            // The bridge is registered under the name chromecastBridge before
            // chromecastNotifyApiAvailable() is executed.
            this.javaScript.addJavaScriptInterface(chromecastBridge, "chromecastBridge");
            this.javaScript.execute("chromecastNotifyApiAvailable()");
            errorProcessor = new EventProcessor<CastErrorEvent>() {
                @Override
                public void handle(CastErrorEvent event, ExceptionPrintingJSONObject jsonEventData) {
                    lastError = event.getError();
                }
            };
            stateChangeProcessor = new EventProcessor<CastStateChangeEvent>() {
                @Override
                public void handle(CastStateChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                    lastPlayerCastState = event.getState();
                }
            };
            // Attaching here and setting the flag means a first onResume does not register the
            // listener or processors again.
            castContext.addCastStateListener(castStateListener);
            attachEventProcessors();
            this.areListenersAdded = true;
        } else {
            // Reached only if getSharedInstance returned null without throwing.
            throw new ChromecastException("Unable to get session manager");
        }
    }

    // Helper methods
    private void notifyNativeReceiverActionListeners() {
        // Calls each receiver-action listener id with the receiver application id, but only while
        // the session holds a request callback id other than -1; with -1 nothing is called. An
        // ArrayIndexOutOfBoundsException from one call is swallowed, so later listeners still run.
        List<Integer> receiverActionListeners = this.chromecastBridge.getReceiverActionListeners();
        for (int i = 0; i < receiverActionListeners.size(); i++) {
            if (this.session.getSessionRequestCallbackId() != -1) {
                String name = castContext.getCastOptions().getReceiverApplicationId();
                try {
                    jsListenerHandler.call(receiverActionListeners.get(i), name);
                } catch (ArrayIndexOutOfBoundsException ignore) { }
            }
        }
    }

    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.ERROR, this.errorProcessor);
        playerEventDispatcher.addEventProcessor(this, ChromecastEventTypes.STATECHANGE, this.stateChangeProcessor);

    }

    public boolean hasDeviceAvailable() {
        // True for every cast state except NO_DEVICES_AVAILABLE, so also while connecting or
        // connected.
        return castContext.getCastState() != CastState.NO_DEVICES_AVAILABLE;
    }

    @Override
    public void setSource(SourceDescription source) {
        // A null source becomes the JS literal undefined, giving for example
        // player.cast.chromecast.source = undefined.
        String sourceJson = source == null ? "undefined" : ValsaFenSerializer.toJson(source);
        this.javaScript.execute(CHROMECAST_SET_SOURCE + sourceJson);
    }

    @Override
    public boolean isCasting() {
        return session.isCasting();
    }

    @Override
    public CastError getError() {
        return this.lastError;
    }

    @Override
    public String getReceiverName() {
        CastDevice castDevice = session.getCastDevice();
        // Null when the session has no cast device.
        return castDevice == null ? null : castDevice.getFriendlyName();
    }

    @Override
    public PlayerCastState getState() {
        return this.lastPlayerCastState;
    }

    // Methods
    @Override
    public void start() {
        // The four control methods only evaluate their JS expression and return nothing about the
        // outcome.
        this.javaScript.execute(CHROMECAST_START);
    }

    @Override
    public void join() {
        this.javaScript.execute(CHROMECAST_JOIN);
    }

    @Override
    public void leave() {
        this.javaScript.execute(CHROMECAST_LEAVE);
    }

    @Override
    public void stop() {
        this.javaScript.execute(CHROMECAST_STOP);
    }

    // EventListener API implementation
    @Override
    public <T extends ChromecastEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Listeners are stored in the shared player dispatcher, with this instance passed as the
        // owning dispatcher.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends ChromecastEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        // The JS object path that the expression constants are built on.
        return CHROMECAST_JS_OBJECT;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    /**
     * Reattaches the cast state listener and event processors only when onPause has cleared the
     * flag, then resumes the bridge and the session.
     */
    public void onResume() {
        if (!areListenersAdded) {
            castContext.addCastStateListener(castStateListener);
            attachEventProcessors();
        }
        this.chromecastBridge.onResume();
        this.session.onResume();
    }

    /**
     * Detaches from the CastContext and the dispatcher before pausing the bridge and the session,
     * and clears the flag so the next onResume reattaches.
     */
    public void onPause() {
        castContext.removeCastStateListener(castStateListener);
        playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.ERROR, errorProcessor);
        playerEventDispatcher.removeEventProcessor(this, ChromecastEventTypes.STATECHANGE, stateChangeProcessor);
        areListenersAdded = false;
        this.chromecastBridge.onPause();
        this.session.onPause();
    }

    /**
     * Forwards destruction to the bridge, then to the session.
     */
    public void onDestroy() {
        this.chromecastBridge.onDestroy();
        this.session.onDestroy();
    }
}
