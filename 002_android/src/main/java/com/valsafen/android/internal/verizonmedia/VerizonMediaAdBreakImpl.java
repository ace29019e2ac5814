/*
 * Holds one ad break's timing, skip offset and ads, and keeps its duration current by listening
 * for update events through the player-wide dispatcher. The constructor wraps the ads in an ad
 * list keyed by the break's uid and then registers the update processor, so each instance reacts
 * to events as soon as it is built. Listener calls are forwarded to the dispatcher with this break
 * as the target. getJsRef gives the expression that names the break on the JavaScript side.
 */
package com.valsafen.android.internal.verizonmedia;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.List;

public class VerizonMediaAdBreakImpl implements VerizonMediaAdBreak, InternalEventDispatcher<VerizonMediaAdBreakEvent> {

    private PlayerEventDispatcher playerEventDispatcher;

    private int uid;
    private double startTime;
    /**
     * Boxed, unlike startTime, so it can hold null; getEndTime is marked nullable.
     */
    private Double endTime;
    private Double duration;
    private VerizonMediaAdListImpl ads;
    private double skipOffset;

    VerizonMediaAdBreakImpl(PlayerEventDispatcher playerEventDispatcher, int uid, double startTime, Double endTime, Double duration, List<VerizonMediaAdImpl> ads, double skipOffset) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        // The ad list receives the break's uid along with the same dispatcher, tying the ads to
        // their break.
        this.ads = new VerizonMediaAdListImpl(playerEventDispatcher, uid, ads);
        this.skipOffset = skipOffset;

        attachEventProcessors();
    }

    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdBreakEventTypes.UPDATE_ADBREAK, new EventProcessor() {
            @Override
            public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
                VerizonMediaAdBreakEvent adBreakEvent = (VerizonMediaAdBreakEvent) event;

                // Only the duration is refreshed; start time, end time, ads and skip offset keep
                // their constructor values.
                VerizonMediaAdBreakImpl.this.duration = adBreakEvent.getAdBreak().getDuration();
            }
        });
    }

    public int getUid() {
        return uid;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    @Nullable
    public Double getEndTime() {
        return endTime;
    }

    @Override
    @Nullable
    public Double getDuration() {
        return duration;
    }

    @Override
    public VerizonMediaAdList getAds() {
        return ads;
    }

    @Override
    public double getSkipOffset() {
        return skipOffset;
    }

    @Override
    public String getJsRef() {
        // For uid 7 this yields the string verizonMediaAndroidClient.getAdBreak(7).
        return "verizonMediaAndroidClient.getAdBreak(" + uid + ")";
    }
    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Registers the listener with the shared dispatcher under this break, so
        // removeEventListener must pass the same type and listener to undo it.
        this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends VerizonMediaAdBreakEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }
}
