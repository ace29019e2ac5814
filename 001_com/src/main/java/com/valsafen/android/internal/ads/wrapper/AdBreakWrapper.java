/*
 * Abstract holder of ad-break state that subclasses fill in through process(): a playing flag, a
 * list of IMA pods and the current pod, which getCurrentAdBreak returns as an AdBreak.
 */
package com.valsafen.android.internal.ads.wrapper;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import pribenex.adbreak.ImaAdBreak;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBreakWrapper {

    public boolean adPlaying;
    public final ArrayList<ImaAdBreak> adBreaks = new ArrayList<>();
    public ImaAdBreak adBreak;

    public abstract List<? extends Ad> getCurrentAds();

    public abstract List<ImaAdBreak> getPods();

    public abstract void process();

    public AdBreak getCurrentAdBreak() {
        return adBreak;
    }

    public void clearAdBreak(){
        adBreak = null;
    }

    public boolean isActive() {
        return adPlaying;
    }

    /**
     * Clears only the playing flag; adBreak and adBreaks are kept, so clearing the current pod is
     * a separate call to clearAdBreak.
     */
    public void reset(){
        adPlaying = false;
    }
}
