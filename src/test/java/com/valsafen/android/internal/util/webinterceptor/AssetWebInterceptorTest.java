package com.valsafen.android.internal.util.webinterceptor;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class AssetWebInterceptorTest {

    private static final Uri ORIGIN = OriginDomainUtil.toOriginUrl(null);

    /** A host activity's ValsaFenView of the given config, whose WebView asks its interceptors for URLs. */
    private static PlayerPage viewOf(ValsaFenConfig config) throws Exception {
        return new PlayerPage(Robolectric.buildActivity(Activity.class).setup().get(), config);
    }

    private static String body(WebResourceResponse response) throws IOException {
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void originUrlIsAnsweredWithThePageOfTheConfig() throws Exception {
        PlayerPage view = viewOf(ValsaFenConfigHelper.getConfig(null, null));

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
                .liveOffset(5)
                .castStrategy(CastStrategy.AUTO)
                .ads(new AdsConfiguration.Builder().preload(AdPreloadType.MIDROLL_AND_POSTROLL).showCountdown(false).build())
                .ui(new UIConfiguration.Builder().language("nl").build())
                .build();

        String page = body(viewOf(config).load(ORIGIN));

        assertTrue(page.contains("<!-- VALSAFEN_CSS_NOT_LOADED -->"));
        assertTrue(page.contains("<script src=\"valsafen/ValsaFen.chromeless.js\"></script>"));
        assertTrue(page.contains("<script src=\"https://imasdk.googleapis.com/js/sdkloader/ima3.js\"></script>"));
        assertTrue(page.contains("href=\"custom.css\""));
        assertTrue(page.contains("<script src=\"custom.js\"></script>"));
        assertTrue(page.contains("chromeless: true,"));
        assertTrue(page.contains("\"strategy\":\"auto\""));
        assertTrue(page.contains("\"ads\":{\"preload\":\"midroll-and-postroll\",\"showCountdown\":false}"));
        assertTrue(page.contains("\"ui\":{\"language\":\"nl\"}"));
        assertTrue(page.contains("\"liveOffset\":5.0"));
    }

    @Test
    public void otherUrlsAreLeftToTheWebView() throws Exception {
        PlayerPage view = viewOf(ValsaFenConfigHelper.getConfig(null, null));

        assertNull(view.load(Uri.parse("file:///android_asset/valsafen/ValsaFen.js")));
        assertNull(view.load(Uri.parse("https://cdn.example/index.html")));
    }
}
