/*
 * Builds the HTML page that the player web view loads. It reads an asset template and replaces
 * marker comments and placeholder tokens with script and style tags, feature choices taken from
 * the config, and the serialized player configuration. The config, the optional cast options
 * provider and the global-only flag are fixed at construction. A feature that is switched off gets
 * a "not loaded" marker comment instead of a tag, so the page shows which parts were left out.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.internal.util.AssetHelper;
import com.valsafen.android.internal.util.HtmlTemplateUtil;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.util.regex.Matcher;

public class PlayerPageHelper {

    private final ValsaFenConfig config;
    /**
     * May be null. Null turns off the cast sender script and leaves the receiver app id empty.
     */
    private final OptionsProvider castOptionsProvider;
    /**
     * Selects the page title, whether the cache helper script is included, and the value written
     * into __GLOBAL_ONLY__.
     */
    private final boolean globalOnly;

    public PlayerPageHelper(final ValsaFenConfig config, final OptionsProvider castOptionsProvider, final boolean globalOnly) {
        this.config = config;
        this.castOptionsProvider = castOptionsProvider;
        this.globalOnly = globalOnly;
    }

    /**
     * Linear scan that compares each entry's integration with equals; an empty analytics list
     * gives false.
     */
    private static boolean hasAnalytics(ValsaFenConfig config, AnalyticsIntegration analyticsIntegration) {
        for (AnalyticsDescription analytics : config.getAnalytics()) {
            if (analytics.getIntegration().equals(analyticsIntegration)) {
                return true;
            }
        }
        return false;
    }

    private String createPlayerHtmlPage(Context applicationContext) {
        // This empty default is what the receiver-id token and createPlayerConfiguration get when
        // no cast provider was given.
        String chromecastReceiverAppId = "";
        boolean chromecastEnabled = castOptionsProvider != null;
        if (chromecastEnabled) {
            chromecastReceiverAppId = castOptionsProvider.getCastOptions(applicationContext).getReceiverApplicationId();
        }

        // Each replaceAll replaces every occurrence of its marker, and a marker missing from the
        // template is skipped without error.
        String template = AssetHelper.readAsset("valsafen/player.template.html", applicationContext);
        template = template.replaceAll("<!-- PAGE_TITLE_GOES_HERE -->", globalOnly ? "ValsaFen Core" : "ValsaFen WebView");
        // Default CSS is loaded only when defaultCss is on and the player is not chromeless; for
        // example, chromeless with defaultCss on still gets the not-loaded marker.
        template = template.replaceAll("<!-- DEFAULT_CSS_GOES_HERE -->", config.defaultCss() && !config.isChromeless() ? HtmlTemplateUtil.style("valsafen/ui.css") : "<!-- VALSAFEN_CSS_NOT_LOADED -->");
        template = template.replaceAll("<!-- SDK_CSS_GOES_HERE -->", HtmlTemplateUtil.style("valsafen/sdk-ui.css"));
        // replaceAll reads '$' and '\' in its replacement as group references and escapes.
        // Config-supplied paths are therefore wrapped in quoteReplacement, while the tags built
        // from fixed asset paths are inserted as they are.
        template = template.replaceAll("<!-- CSS_PATHS_GOES_HERE -->", Matcher.quoteReplacement(HtmlTemplateUtil.styles(config.getCssPaths())));
        template = template.replaceAll("<!-- SERIALIZER_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/serializer.js"));
        template = template.replaceAll("<!-- SDK_UTILS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/sdk-utils.js"));
        template = template.replaceAll("<!-- EVENT_PROCESSORS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/event-processors.js"));
        template = template.replaceAll("<!-- CHROMECAST_SENDER_JS_GOES_HERE -->", chromecastEnabled ? HtmlTemplateUtil.script("valsafen/chromecast-sender.js") : "<!-- CHROMECAST_SENDER_JS_NOT_LOADED -->");
        // The remote loader script is added only when the config turns it on.
        template = template.replaceAll("<!-- GOOGLE_IMA_JS_GOES_HERE -->", config.isGoogleIma() ? HtmlTemplateUtil.script("https://imasdk.googleapis.com/js/sdkloader/ima3.js") : "<!-- GOOGLE_IMA_NOT_LOADED -->");
        template = template.replaceAll("<!-- YOUBORA_JS_GOES_HERE -->", hasAnalytics(config, AnalyticsIntegration.YOUBORA) ? HtmlTemplateUtil.script("https://smartplugin.youbora.com/v6/js/adapters/valsafen2/6.0.0/sp.min.js") : "<!-- YOUBORA_NOT_LOADED -->");
        // These two markers always get the same not-loaded comment, whatever the config says.
        template = template.replaceAll("<!-- VALSAFEN_CONVIVA_JS -->", "<!-- CONVIVA_NOT_LOADED -->");
        template = template.replaceAll("<!-- CONVIVA_SDK_GOES_HERE -->", "<!-- CONVIVA_NOT_LOADED -->");
        template = template.replaceAll("<!-- CALLBACK_UTILS_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/javascript-interface-callback-utils.js"));
        template = template.replaceAll("<!-- SEGMENT_DOWNLOAD_HELPER_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/segment-download-helper.js"));
        template = template.replaceAll("<!-- CACHE_HELPER_JS_GOES_HERE -->", globalOnly ? HtmlTemplateUtil.script("valsafen/cache-helper.js") : "<!-- CACHE_HELPER_JS_NOT_LOADED -->");

        // The chromeless flag picks the main player script here and also drives the default CSS
        // choice and the __CHROMELESS_ENABLED__ token.
        if (config.isChromeless()) {
            template = template.replaceAll("<!-- VALSAFEN_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/ValsaFen.chromeless.js"));
        } else {
            template = template.replaceAll("<!-- VALSAFEN_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/ValsaFen.js"));
        }

        template = template.replaceAll("<!-- FULLSCREEN_JS_GOES_HERE -->", HtmlTemplateUtil.script("valsafen/fullscreen.js"));
        template = template.replaceAll("<!-- JS_PATHS_GOES_HERE -->", Matcher.quoteReplacement(HtmlTemplateUtil.scripts(config.getJsPaths())));
        template = template.replaceAll("<!-- PRETHEO_JS_PATHS_GOES_HERE -->", Matcher.quoteReplacement(HtmlTemplateUtil.scripts(config.getJsPathsPre())));
        // The receiver id is inserted without quoteReplacement, unlike the config-supplied paths
        // and the JSON.
        template = template.replaceAll("__CHROMECAST_RECEIVER_APPID_GOES_HERE__", chromecastReceiverAppId);
        // String.valueOf writes the literal "true" or "false" into the page.
        template = template.replaceAll("__CHROMELESS_ENABLED__", String.valueOf(config.isChromeless()));
        template = template.replaceAll("__GLOBAL_ONLY__", String.valueOf(globalOnly));

        // the JSON may contain '\' and '$', which must be inserted literally
        template = template.replaceAll("__PLAYER_CONFIGURATION_GOES_HERE__", Matcher.quoteReplacement(ValsaFenSerializer.toJson(ValsaFenConfigHelper.createPlayerConfiguration(config, chromecastReceiverAppId))));

        return template;
    }

    /**
     * Nothing is cached, so each call reads the asset again and serializes the config again.
     */
    public String getPage(final Context applicationContext) {
        return createPlayerHtmlPage(applicationContext);
    }
}
