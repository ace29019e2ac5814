/*
 * Mirrors the VR settings of the script object "player.vr" for native callers. Setters send an
 * assignment script through JavaScript and update a cached field. The processors registered in the
 * constructor overwrite the cached direction, stereo and state from incoming player events.
 * Getters only read these cached fields and never query the page.
 */
package com.valsafen.android.internal.vr;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.vr.VREvent;
import com.valsafen.android.api.event.vr.VREventTypes;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.vr.VRDirection;
import com.valsafen.android.api.vr.VRState;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class VRImpl implements VR, InternalEventDispatcher<VREvent> {

    private final PlayerEventDispatcher playerEventDispatcher;
    private final JavaScript javaScript;

    /**
     * These defaults (mono, direction 0/0/0, FOV 0.0, state UNAVAILABLE) are what the getters
     * report until a setter or an event changes them.
     */
    private boolean stereo = false;
    @NonNull
    private VRDirection direction;
    /**
     * No event processor writes this field, so getVerticalFOV returns the last value
     * setVerticalFOV accepted, or 0.0 if it has not been called.
     */
    private double verticalFOV;
    private VRState state = VRState.UNAVAILABLE;

    /**
     * Prefix for every script built here: each setter appends ".property = value", so
     * setStereo(true) sends "player.vr.stereo = true".
     */
    private String PLAYER_VR_JS = "player.vr";

    public VRImpl(PlayerEventDispatcher playerEventDispatcher, JavaScript javaScript) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        direction = new VRDirection(0, 0, 0);
        attachEventProcessors();
    }

    /**
     * Each processor replaces one cached field with the matching key of the event's data. They are
     * attached during construction, so events dispatched after this object exists keep the getters
     * current.
     */
    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, VREventTypes.DIRECTIONCHANGE, new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
                // The "direction" entry is turned into a whole new VRDirection that replaces the
                // cached one.
                direction = EventProcessorUtils.parseObjectFromLiteData(jsonEventData, "direction", VRDirection.class);
            }
        });
        playerEventDispatcher.addEventProcessor(this, VREventTypes.STEREOCHANGE, new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
                stereo = EventProcessorUtils.extractBooleanFromLiteData(jsonEventData, "stereo");
            }
        });
        playerEventDispatcher.addEventProcessor(this, VREventTypes.STATECHANGE, new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
                state = EventProcessorUtils.parseObjectFromLiteData(jsonEventData, "state", VRState.class);
            }
        });
    }

    @Override
    public boolean getStereo() {
        return stereo;
    }

    @Override
    public void setStereo(boolean value) {
        // Runs through executeUsingLoadUrl, unlike the other setters, which use execute. The cache
        // is set after the script is sent, without checking the result.
        javaScript.executeUsingLoadUrl(PLAYER_VR_JS + ".stereo = " + value);
        stereo = value;
    }

    @NonNull
    @Override
    public VRDirection getDirection() {
        return direction;
    }

    @Override
    public void setDirection(@NonNull VRDirection direction) {
        // A null direction is ignored: neither the cache nor the page changes.
        if (direction == null) {
            return;
        }
        this.direction = direction;
        // The direction is sent as JSON, and the cache is already updated before the script runs.
        javaScript.execute(getJsRef() + ".direction = " + ValsaFenSerializer.toJson(direction));
    }

    @Override
    public double getVerticalFOV() {
        return verticalFOV;
    }

    @Override
    public void setVerticalFOV(double value) {
        // Only 0 to 180 inclusive is accepted. For example, 180 is stored and sent, while -1 or
        // 181 changes nothing and sends no script.
        if (value < 0 || value > 180) {
            return;
        }
        verticalFOV = value;
        // The double is concatenated in Java form, so 90 is sent as "player.vr.verticalFOV =
        // 90.0".
        javaScript.execute(getJsRef() + ".verticalFOV = " + value);
    }

    @NonNull
    @Override
    public VRState getState() {
        return state;
    }

    @Override
    public <T extends VREvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Registration is delegated to the shared player dispatcher, with this object passed along
        // with the type and listener. Removal below must pass the same pair.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends VREvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        return PLAYER_VR_JS;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }
}
