/*
 * Keeps the live list of ads for one ad break and exposes it through the public ad-list API. The
 * constructor registers a REMOVE_AD processor on the shared player event dispatcher, and each such
 * event removes the matching ad from the list. Listener registration goes through that same
 * dispatcher with this object as the target. Because length, getItem and iterator all read the
 * same list, they reflect removals as they happen.
 */
package com.valsafen.android.internal.verizonmedia;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VerizonMediaAdListImpl implements VerizonMediaAdList, InternalEventDispatcher<VerizonMediaAdListEvent> {

    private PlayerEventDispatcher playerEventDispatcher;
    private int adBreakUid;
    private List<VerizonMediaAdImpl> ads;

    VerizonMediaAdListImpl(PlayerEventDispatcher playerEventDispatcher, int adBreakUid, List<VerizonMediaAdImpl> ads) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.adBreakUid = adBreakUid;
        this.ads = ads;
        // Runs last so that the fields are set before the processor is registered. The list passed
        // in is stored by reference, so removals also change the caller's list.
        attachEventProcessors();
    }

    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdListEventTypes.REMOVE_AD, new EventProcessor<VerizonMediaAdListEvent>() {
            @Override
            public void handle(VerizonMediaAdListEvent event, ExceptionPrintingJSONObject jsonEventData) {
                VerizonMediaAdImpl adToRemove = (VerizonMediaAdImpl) event.getAd();
                // List.remove(Object) drops only the first element equal to the ad, and leaves the
                // list unchanged if none matches.
                ads.remove(adToRemove);
            }
        });
    }

    @Override
    public <T extends VerizonMediaAdListEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends VerizonMediaAdListEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        // For adBreakUid 5 this yields verizonMediaAndroidClient.getAdBreak(5).ads.
        return "verizonMediaAndroidClient.getAdBreak("+adBreakUid+").ads";
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public int length() {
        return ads.size();
    }

    @Override
    public VerizonMediaAd getItem(int index) {
        // Reads the live list, so indexes shift after a removal: with three ads, removing the
        // second makes getItem(2) throw IndexOutOfBoundsException.
        return ads.get(index);
    }

    @NonNull
    @Override
    public Iterator<VerizonMediaAd> iterator() {
        // Implemented defensively as a snapshot of the current state of the ads array,
        // in all other places its safe to expect the array stays the same
        return new ArrayList<VerizonMediaAd>(ads).iterator();
    }
}
