/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An ad break of a session: the adverts it holds, in play order.
 */
package com.yospace.android.hls.analytic.advert;

import java.util.List;

public class AdBreak {

    private final List<Advert> adverts;

    public AdBreak(List<Advert> adverts) {
        this.adverts = adverts;
    }

    @Override
    public String toString() {
        return "AdBreak" + adverts;
    }
}
