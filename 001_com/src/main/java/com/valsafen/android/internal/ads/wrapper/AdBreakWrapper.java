package com.valsafen.android.internal.ads.wrapper;

import com.valsafen.android.api.ads.AdBreak;
import pribenex.adbreak.ImaAdBreak;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBreakWrapper {

    public boolean active;
    public final ArrayList ads = new ArrayList();
    public ImaAdBreak adBreak;

    public abstract List getAds();

    public abstract List getPods();

    public abstract void process();

    public AdBreak getAdBreak() {
        return adBreak;
    }

    public void clearAdBreak(){
        adBreak = null;
    }

    public boolean isActive() {
        return active;
    }

    public void reset(){
        active = false;
    }
}
