/*
 * Entry point to the player's ad features. Ad-break and current-ad queries are delegated to one
 * VerizonMediaAdBreakListImpl, built in the constructor on the player's event dispatcher, while
 * skip sends a JavaScript call to the player.
 */
package com.valsafen.android.internal.verizonmedia;

import android.support.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreakList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;

public class VerizonMediaAdsImpl implements VerizonMediaAds {

    private static final String PLAYER_VERIZONMEDIA_ADS_JS = "player.verizonMedia.ads";

    public static final String VERIZONMEDIA_EVENT_NULLIFIER_FUNC = "verizonMediaAndroidClient.emptyProcessor";
    public static final String VERIZONMEDIA_REMOVE_AD_PROCESSOR = "verizonMediaAndroidClient.removeAdProcessor";

    private JavaScript javaScript;
    private VerizonMediaAdBreakListImpl adbreakList;

    VerizonMediaAdsImpl(PlayerImpl playerImpl, JavaScript javaScript) {
        this.javaScript = javaScript;
        // The list is created once here, so getAdBreaks always returns the same instance.
        this.adbreakList = new VerizonMediaAdBreakListImpl(playerImpl.getPlayerEventDispatcher(), javaScript);
    }

    @Override
    public VerizonMediaAdBreakList getAdBreaks() {
        return adbreakList;
    }

    @Nullable
    @Override
    public VerizonMediaAdBreak getCurrentAdBreak() {
        // Passes the list's result through unchanged, including null.
        return adbreakList.getCurrentAdBreak();
    }

    @Nullable
    @Override
    public VerizonMediaAdList getCurrentAds() {
        return adbreakList.getCurrentAds();
    }

    @Override
    public void skip() {
        // Builds the statement player.verizonMedia.ads.skip(); by appending to the base reference,
        // and hands it to JavaScript.execute.
        javaScript.execute(PLAYER_VERIZONMEDIA_ADS_JS + ".skip();");
    }
}
