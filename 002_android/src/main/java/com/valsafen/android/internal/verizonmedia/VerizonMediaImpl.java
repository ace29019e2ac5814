/*
 * Root object for the player's Verizon Media integration, addressed in JavaScript as
 * player.verizonMedia. It adds and removes response-event listeners on the player's shared event
 * dispatcher, with itself as the target. It also owns one VerizonMediaAdsImpl, which it builds in
 * its constructor from the same player and JavaScript bridge.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaResponseEvent;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;

public class VerizonMediaImpl implements VerizonMedia, InternalEventDispatcher<VerizonMediaResponseEvent> {

    private static final String PLAYER_VERIZONMEDIA_JS = "player.verizonMedia";

    private final PlayerEventDispatcher playerEventDispatcher;
    private VerizonMediaAdsImpl ads;

    public VerizonMediaImpl(PlayerImpl playerImpl, JavaScript javaScript) {
        this.playerEventDispatcher = playerImpl.getPlayerEventDispatcher();
        // Built once, so every getAds call returns this same instance and, through it, the same
        // ad-break list.
        this.ads = new VerizonMediaAdsImpl(playerImpl, javaScript);
    }

    @Override
    public String getJsRef() {
        // A fixed string, so every instance reports the same JavaScript reference,
        // player.verizonMedia.
        return PLAYER_VERIZONMEDIA_JS;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends VerizonMediaResponseEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public VerizonMediaAds getAds() {
        return ads;
    }
}
