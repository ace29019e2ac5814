/*
 * Builds the HTML page that hosts the player inside a web view by reading a bundled template asset
 * and filling its placeholder markers. The three constructor values plus the config decide which
 * stylesheets and scripts go in. When an option is off, its marker is swapped for an inert HTML
 * comment rather than a tag. The result is the template with cast settings, flags and the
 * serialized player configuration filled in. getPage is the only public entry, and each call
 * re-reads the asset and rebuilds the page from scratch.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.AssetHelper;
import com.valsafen.android.internal.util.HtmlTemplateUtil;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;

public class PlayerPageHelper {
    private final ValsaFenConfig config;
    private final OptionsProvider castOptionsProvider;
    private final boolean globalOnly;

    public PlayerPageHelper(ValsaFenConfig config, OptionsProvider castOptionsProvider, boolean globalOnly) {
        this.config = config;
        this.castOptionsProvider = castOptionsProvider;
        this.globalOnly = globalOnly;
    }

    /**
     * Scans the configured analytics descriptions in order and stops at the first whose
     * integration equals the requested one. An empty analytics list yields false, so the matching
     * script is not injected.
     */
    private static boolean hasAnalytics(ValsaFenConfig config, AnalyticsIntegration integration) {
        for (AnalyticsDescription analyticsDescription : config.getAnalytics()) {
            if (analyticsDescription.getIntegration().equals(integration)) {
                return true;
            }
        }
        return false;
    }

    private String createPlayerHtmlPage(Context context) {
        // Without a cast options provider the receiver id is the empty string, and that same empty
        // id is later written into both the page and the serialized configuration.
        final String chromecastReceiverAppId = castOptionsProvider != null ? castOptionsProvider.getCastOptions(context).getReceiverApplicationId() : "";
        final boolean chromecastEnabled = castOptionsProvider != null;
        String htmlTemplate = AssetHelper.readAsset("valsafen/player.template.html", context);
        htmlTemplate = htmlTemplate.replaceAll("<!-- PAGE_TITLE_GOES_HERE -->", globalOnly ? "ValsaFen Core" : "ValsaFen WebView");
        // Default UI styling is added only when defaultCss is on and the player is not chromeless;
        // a chromeless player with defaultCss set still gets the not-loaded marker.
        htmlTemplate = htmlTemplate.replaceAll("<!-- DEFAULT_CSS_GOES_HERE -->", config.defaultCss() && !config.isChromeless() ? HtmlTemplateUtil.style("valsafen/ui.css") : "<!-- VALSAFEN_CSS_NOT_LOADED -->");
        htmlTemplate = htmlTemplate.replaceAll("<!-- SDK_CSS_GOES_HERE -->", HtmlTemplateUtil.style("valsafen/sdk-ui.css"));
        // replace substitutes literally, unlike replaceAll, whose replacement text treats dollar
        // signs and backslashes as special; the caller-supplied path lists and the JSON below use
        // this literal form.
        htmlTemplate = htmlTemplate.replace("<!-- CSS_PATHS_GOES_HERE -->", HtmlTemplateUtil.styles(config.getCssPaths()));
        htmlTemplate = htmlTemplate.replaceAll("<!-- SERIALIZER_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/serializer.js"));
        htmlTemplate = htmlTemplate.replaceAll("<!-- SDK_UTILS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/sdk-utils.js"));
        htmlTemplate = htmlTemplate.replaceAll("<!-- EVENT_PROCESSORS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/event-processors.js"));
        htmlTemplate = htmlTemplate.replaceAll("<!-- CHROMECAST_SENDER_JS_GOES_HERE -->", chromecastEnabled ? HtmlTemplateUtil.script("valsafen/chromecast-sender.js") : "<!-- CHROMECAST_SENDER_JS_NOT_LOADED -->");
        htmlTemplate = htmlTemplate.replaceAll("<!-- GOOGLE_IMA_JS_GOES_HERE -->", config.isGoogleIma() ? HtmlTemplateUtil.script("https://imasdk.googleapis.com/js/sdkloader/ima3.js") : "<!-- GOOGLE_IMA_NOT_LOADED -->");
        // The analytics adapter script is added only when at least one configured analytics entry
        // uses that integration, per hasAnalytics.
        htmlTemplate = htmlTemplate.replaceAll("<!-- YOUBORA_JS_GOES_HERE -->", hasAnalytics(config, AnalyticsIntegration.YOUBORA) ? HtmlTemplateUtil.script("https://smartplugin.youbora.com/v6/js/adapters/valsafen2/6.0.0/sp.min.js") : "<!-- YOUBORA_NOT_LOADED -->");
        // Both Conviva markers are replaced unconditionally with the not-loaded comment, so no
        // Conviva script is ever injected from here.
        htmlTemplate = htmlTemplate.replaceAll("<!-- VALSAFEN_CONVIVA_JS -->", "<!-- CONVIVA_NOT_LOADED -->");
        htmlTemplate = htmlTemplate.replaceAll("<!-- CONVIVA_SDK_GOES_HERE -->", "<!-- CONVIVA_NOT_LOADED -->");
        htmlTemplate = htmlTemplate.replaceAll("<!-- CALLBACK_UTILS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/javascript-interface-callback-utils.js"));
        htmlTemplate = htmlTemplate.replaceAll("<!-- SEGMENT_DOWNLOAD_HELPER_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/segment-download-helper.js"));
        // The cache helper script is included only in global-only pages, which also get the Core
        // page title above.
        htmlTemplate = htmlTemplate.replaceAll("<!-- CACHE_HELPER_JS_GOES_HERE -->", globalOnly ? HtmlTemplateUtil.script("valsafen/cache-helper.js") : "<!-- CACHE_HELPER_JS_NOT_LOADED -->");
        // Exactly one player bundle is injected, the chromeless build or the standard one, chosen
        // by the same isChromeless flag that gates the default CSS.
        htmlTemplate = htmlTemplate.replaceAll("<!-- VALSAFEN_JS_GOES_HERE -->", config.isChromeless() ? HtmlTemplateUtil.script("valsafen/ValsaFen.chromeless.js") : HtmlTemplateUtil.script("valsafen/ValsaFen.js"));
        htmlTemplate = htmlTemplate.replaceAll("<!-- FULLSCREEN_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/fullscreen.js"));
        htmlTemplate = htmlTemplate.replace("<!-- JS_PATHS_GOES_HERE -->", HtmlTemplateUtil.scripts(config.getJsPaths()));

        htmlTemplate = htmlTemplate.replace("<!-- PRETHEO_JS_PATHS_GOES_HERE -->", HtmlTemplateUtil.scripts(config.getJsPathsPre()));

        // The double-underscore markers take plain values rather than tags: the receiver id, and
        // the two booleans rendered as "true" or "false".
        htmlTemplate = htmlTemplate.replaceAll("__CHROMECAST_RECEIVER_APPID_GOES_HERE__", chromecastReceiverAppId);
        htmlTemplate = htmlTemplate.replaceAll("__CHROMELESS_ENABLED__", String.valueOf(config.isChromeless()));
        htmlTemplate = htmlTemplate.replaceAll("__GLOBAL_ONLY__", String.valueOf(globalOnly));
        // The configuration is built from the config and the same receiver id used above, then
        // serialized to JSON and inserted literally.
        htmlTemplate = htmlTemplate.replace("__PLAYER_CONFIGURATION_GOES_HERE__", ValsaFenSerializer.toJson(ValsaFenConfigHelper.createPlayerConfiguration(config, chromecastReceiverAppId)));
        return htmlTemplate;
    }

    public String getPage(Context applicationContext) {
        return createPlayerHtmlPage(applicationContext);
    }
}
