/*
 * Checks the HTML page that the view's WebView client serves for the origin URL, built from the
 * view's ValsaFenConfig. The default config gives the ValsaFen.js script, the ui.css stylesheet, a
 * Google IMA not-loaded marker and the player config as JSON. Builder options bring in the
 * chromeless script, the IMA loader, custom CSS and JS paths, and the ads and UI settings. Paths
 * that contain $ or a backslash must appear exactly as given.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class AssetWebInterceptorTest {

    /**
     * The URL the view's page is served under; each test loads it.
     */
    private static final Uri ORIGIN = OriginDomainUtil.toOriginUrl(null);

    private static String body(WebResourceResponse response) {
        // The \A delimiter makes Scanner return the whole stream as one token.
        return new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void originUrlIsAnsweredWithThePageOfTheConfig() throws Exception {
        PlayerPage view = new PlayerPage();

        WebResourceResponse response = view.load(ORIGIN);

        assertEquals(200, response.getStatusCode());
        assertEquals("OK", response.getReasonPhrase());
        assertEquals("text/html", response.getMimeType());
        String page = body(response);
        assertTrue(page.contains("<title>ValsaFen WebView</title>"));
        assertTrue(page.contains("<link rel=\"stylesheet\" type=\"text/css\" href=\"valsafen/ui.css\">"));
        assertTrue(page.contains("<script src=\"valsafen/ValsaFen.js\"></script>"));
        assertTrue(page.contains("<!-- GOOGLE_IMA_NOT_LOADED -->"));
        assertTrue(page.contains("chromeless: false,"));
        // Default player JSON: an empty Chromecast app id, a manual cast strategy, the library
        // location valsafen/ and no analytics.
        assertTrue(page.contains("player: {\"cast\":{\"chromecast\":{\"appID\":\"\"},\"strategy\":\"manual\"},"
                + "\"libraryLocation\":\"valsafen/\",\"analytics\":[]}"));
        // the query of the page's url does not matter
        assertEquals(200, view.load(ORIGIN.buildUpon().appendQueryParameter("v", "1").build()).getStatusCode());
    }

    @Test
    public void configOptionsShapeThePage() throws Exception {
        ValsaFenConfig config = new ValsaFenConfig.Builder()
                .chromeless(true)
                .cssPaths("custom.css")
                .jsPaths("custom.js")
                .googleIma(true)
                .ads(new AdsConfiguration.Builder().preload(AdPreloadType.MIDROLL_AND_POSTROLL).showCountdown(false).build())
                .ui(new UIConfiguration.Builder().language("nl").build())
                .build();

        String page = body(new PlayerPage(Robolectric.buildActivity(Activity.class).setup().get(), config).load(ORIGIN));

        assertTrue(page.contains("<!-- VALSAFEN_CSS_NOT_LOADED -->"));
        assertTrue(page.contains("<script src=\"valsafen/ValsaFen.chromeless.js\"></script>"));
        assertTrue(page.contains("<script src=\"https://imasdk.googleapis.com/js/sdkloader/ima3.js\"></script>"));
        assertTrue(page.contains("href=\"custom.css\""));
        assertTrue(page.contains("<script src=\"custom.js\"></script>"));
        assertTrue(page.contains("chromeless: true,"));
        // AdPreloadType.MIDROLL_AND_POSTROLL is serialized as "midroll-and-postroll".
        assertTrue(page.contains("\"ads\":{\"preload\":\"midroll-and-postroll\",\"showCountdown\":false}"));
        assertTrue(page.contains("\"ui\":{\"language\":\"nl\"}"));
    }

    @Test
    public void pathsWithDollarOrBackslashAreInsertedLiterally() throws Exception {
        // $1 and a backslash have special meaning in Java regex replacement strings, yet they must
        // reach the page unchanged.
        ValsaFenConfig config = new ValsaFenConfig.Builder()
                .jsPaths("https://cdn.example/x.js?v=$1")
                .cssPaths("c\\d.css")
                .build();

        String page = body(new PlayerPage(Robolectric.buildActivity(Activity.class).setup().get(), config).load(ORIGIN));

        assertTrue(page.contains("<script src=\"https://cdn.example/x.js?v=$1\"></script>"));
        // The Java literal "c\\d.css" is c\d.css with a single backslash.
        assertTrue(page.contains("href=\"c\\d.css\""));
    }
}
