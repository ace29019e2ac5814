/*
 * Drives ValsaFenView under Robolectric through PlayerPage. That helper records the scripts Java
 * sends to the page and lets a test play the page's side by calling its JavaScript interfaces and
 * sending player events. The tests cover the first load and the registered interfaces, holding
 * user scripts until the page reports its own user scripts done, the pause and two-step destroy
 * flow, two views in one activity staying independent, and the configuration that XML attributes
 * write into the served page.
 */
package com.valsafen.android.api;

import android.app.Activity;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;

import com.valsafen.android.R;
import com.valsafen.android.internal.player.PlayerPage;
import com.valsafen.android.internal.util.webinterceptor.OriginDomainUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The view a host activity creates: its page, user scripts, lifecycle and XML attributes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class ValsaFenViewTest {

    /**
     * Computed once from a null argument; both the load check and the served page request use it.
     */
    private static final Uri ORIGIN = OriginDomainUtil.toOriginUrl(null);

    @Test
    public void theViewLoadsTheOriginPageAndRegistersThePagesObjects() throws Exception {
        PlayerPage page = new PlayerPage();

        assertEquals(ORIGIN.toString(), page.shadow.getLastLoadedUrl());
        assertNotNull(page.shadow.getJavascriptInterface("valsafenWebViewHelper"));
        assertNotNull(page.shadow.getJavascriptInterface("valsafenAndroid"));
        assertNotNull(page.shadow.getJavascriptInterface("valsafenJsToJavaEventDispatcher"));
    }

    @Test
    public void userScriptsWaitForThePagesUserScripts() throws Exception {
        PlayerPage page = new PlayerPage();
        List<String> results = new ArrayList<>();

        // Before the page confirms its user scripts ran, this script is queued rather than sent.
        page.view.evaluateJavaScript("document.title", results::add);
        assertFalse(page.scripts().contains("document.title"));
        page.call("valsafenWebViewHelper", "onUserScriptExecutedInJS");
        assertEquals("document.title", page.lastScript());
        // The page's answer reaches the callback as the JSON-encoded string, quotes included.
        page.answer("document.title", "\"ValsaFen WebView\"");
        assertEquals("\"ValsaFen WebView\"", results.get(0));
    }

    @Test
    public void pauseSendsPauseAndDestroyCompletesOnThePagesDestroyEvent() throws Exception {
        PlayerPage page = new PlayerPage();
        page.view.onPause();
        assertEquals("player.pause()", page.lastScript());

        // Destroy takes two steps: onDestroy only asks the page to destroy the player, and the
        // view counts as destroyed once the page's destroy event arrives.
        page.view.onDestroy();
        assertEquals("player.destroy()", page.lastScript());
        assertFalse(page.view.isDestroyed());
        page.send("player", "destroy", "{\"type\":\"destroy\",\"date\":\"2020-01-01T00:00:00.000Z\"}");
        assertTrue(page.view.isDestroyed());
        assertTrue(page.shadow.wasDestroyCalled());
        try {
            page.view.getPlayer();
            fail("a destroyed view has no player");
        } catch (ValsaFenDestroyedException expected) {
        }

        // later calls only log
        int sent = page.scripts().size();
        // After destruction, evaluateJavaScript and onPause send nothing, and each writes one log
        // entry under the view's tag, hence two.
        page.view.evaluateJavaScript("1", null);
        page.view.onPause();
        assertEquals(sent, page.scripts().size());
        assertEquals(2, ShadowLog.getLogsForTag(ValsaFenView.THEOPLAYERVIEW_TAG).size());
    }

    @Test
    public void destroyingOneViewLeavesTheOtherViewsResumeHandling() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerPage gone = new PlayerPage(host, new ValsaFenConfig.Builder().build());
        PlayerPage kept = new PlayerPage(new ValsaFenView(host, new ValsaFenConfig.Builder().build()));
        // Fullscreen is entered from the page side of the kept view only.
        kept.call("valsafenWebViewHelper", "onEnterFullScreenView");

        // Destroying the other view must leave the kept view's resume handling in place; the pause
        // assertion shows that the kept view's resume still ran.
        gone.view.onDestroy();
        gone.send("player", "destroy", "{\"type\":\"destroy\",\"date\":\"2020-01-01T00:00:00.000Z\"}");
        // the resume ends the fullscreen toggle, so the next pause pauses the player again
        kept.view.onResume();
        kept.view.onPause();
        assertEquals("player.pause()", kept.lastScript());
    }

    @Test
    public void xmlAttributesReachThePageTheViewServes() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.chromeless, "true")
                .addAttribute(R.attr.liveOffset, "7")
                .addAttribute(R.attr.adPreloadType, "none")
                .addAttribute(R.attr.verizonmedia_ui_adNotification, "false")
                .addAttribute(R.attr.verizonmedia_ui_adBreakMarkers, "false")
                .build();
        // Built from an attribute set instead of a config, so every value in the page comes from
        // the XML attributes or their defaults.
        PlayerPage page = new PlayerPage(new ValsaFenView(host, attrs));

        // Requesting the origin through the view returns the HTML page it serves.
        WebResourceResponse response = page.load(ORIGIN);
        // The \A delimiter makes the Scanner return the whole stream as one token.
        String html = new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next();
        assertEquals(200, response.getStatusCode());
        assertTrue(html.contains("chromeless: true,"));
        // liveOffset "7" is written as 7.0 and adPreloadType "none" as ads.preload; the two false
        // flags set adNotification and adBreakMarkers, and the other settings keep their defaults.
        assertTrue(html.contains("player: {\"cast\":{\"chromecast\":{\"appID\":\"\"},\"strategy\":\"manual\"},\"ads\":{\"preload\":\"none\"},\"liveOffset\":7.0,"
                + "\"verizonMedia\":{\"defaultSkipOffset\":-1,\"onSeekOverAd\":\"play-none\",\"ui\":{\"contentNotification\":true,"
                + "\"adNotification\":false,\"assetMarkers\":true,\"adBreakMarkers\":false}},\"libraryLocation\":\"valsafen/\",\"analytics\":[]}"));
    }
}
