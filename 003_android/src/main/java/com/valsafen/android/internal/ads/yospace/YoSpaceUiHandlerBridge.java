/*
 * Links YoSpace ad events and page script in both directions. It runs script calls that show or
 * clear ad overlays, and it receives click reports from script and forwards them to the session
 * set through addSession.
 */
package com.valsafen.android.internal.ads.yospace;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;

public class YoSpaceUiHandlerBridge {

    private final JavaScript javaScript;
    private Session session;

    public YoSpaceUiHandlerBridge(JavaScript jsObject) {
        this.javaScript = jsObject;
    }

    public void addSession(Session session) {
        this.session = session;
    }

    public void showAdUi(ArrayList<YoSpaceBridgeAd> ads) {
        String json = ValsaFenSerializer.toJson(ads);
        // The list is written as JSON text straight into the script call.
        this.javaScript.execute("yoSpaceUiBridge.showUiFor(" +  json + ")");
    }

    public void clearAdUi() {
        this.javaScript.execute("yoSpaceUiBridge.removeAllAds();");
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reportAdClick(String type, @Nullable String adId) {
        // Clicks that arrive before addSession has run are dropped.
        if (session == null) return;
        // Any type other than "nonlinear" counts as a linear click, and only non-linear clicks
        // pass the ad id on.
        if (type.equals("nonlinear")) {
            session.onNonlinearClickThrough(adId);
        } else {
            session.onLinearClickThrough();
        }
    }

}
