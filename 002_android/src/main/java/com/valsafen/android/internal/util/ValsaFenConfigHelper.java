/*
 * Produces the ValsaFenConfig a player uses, and turns it into a PlayerConfiguration. getConfig
 * picks one of three sources: a non-null config object is returned as given; a null config with
 * XML attributes is built from those attributes; both null gives a default config. The attribute
 * helpers read only the res-auto namespace and return the supplied default, often null, when an
 * attribute is absent, so most optional settings reach the builder only when written in the tag.
 * Integer attributes for enum settings are used as indexes into the enum's values().
 */
package com.valsafen.android.internal.util;

import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ads.AdPreloadType;
import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.source.analytics.YouboraOptions;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.SkippedAdStrategy;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaUiConfiguration;
import com.valsafen.android.internal.PlayerConfiguration;

public class ValsaFenConfigHelper {

    /**
     * Attributes are looked up only in this app namespace, e.g. app:chromeless in a layout.
     */
    public static final String HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private static String getStringValue(final AttributeSet attributeSet, final String attrName, final String defaultValueIfUndefined) {
        final String value = attributeSet.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attrName);
        return value != null ? value : defaultValueIfUndefined;
    }

    /**
     * The raw string is checked first so an absent attribute can yield a null default. The false
     * fallback is used only when that default is null.
     */
    private static Boolean getBoolValue(final AttributeSet attributeSet, final String attrName, final Boolean defaultValueIfUndefined) {
        final String value = attributeSet.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attrName);
        if (value == null) {
            return defaultValueIfUndefined;
        }
        return attributeSet.getAttributeBooleanValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attrName, defaultValueIfUndefined != null ? defaultValueIfUndefined : false);
    }

    // NOTE: Integer rather than int, so we can return null when it's not specified.
    private static Integer getIntValue(final AttributeSet attributeSet, final String attrName, final Integer defaultValueIfUndefined) {
        final String value = attributeSet.getAttributeValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attrName);
        if (value == null) {
            return defaultValueIfUndefined;
        }
        return attributeSet.getAttributeIntValue(HTTP_SCHEMAS_ANDROID_COM_APK_RES_AUTO, attrName, defaultValueIfUndefined != null ? defaultValueIfUndefined : -1);
    }

    /**
     * Only when both are null. A non-null config wins over attributes, because getConfig tests the
     * XML case first and that case needs config to be null.
     */
    private static boolean shouldUseDefaultConfig(final ValsaFenConfig config, final AttributeSet attrs) {
        return config == null && attrs == null;
    }

    private static boolean shouldUseXmlConfig(final ValsaFenConfig config, final AttributeSet attrs) {
        return config == null && attrs != null;
    }

    public static ValsaFenConfig getConfig(@Nullable ValsaFenConfig valsaFenConfig, @Nullable AttributeSet attrs) {
        if (shouldUseXmlConfig(valsaFenConfig, attrs)) {
            final ValsaFenConfig.Builder configBuilder = new ValsaFenConfig.Builder();

            // multiSession = boolean
            // default value: false
            configBuilder.multiSession(getBoolValue(attrs, "multiSession", false));

            // chromeless = boolean
            // default value: false
            configBuilder.chromeless(getBoolValue(attrs, "chromeless", false));

            // cssPaths = string[]
            // comma-separated list of URLs
            // default value: no css by default
            {
                // The list is split on commas with no trimming, so "a.css, b.css" yields "a.css"
                // and " b.css".
                final String cssPathsStr = getStringValue(attrs, "cssPaths", null);
                if (cssPathsStr != null) {
                    configBuilder.cssPaths(cssPathsStr.split(","));
                }
            }

            // jsPaths = string[]
            // comma-separated list of URLs
            // default value: no js by default
            {
                final String jsPathsStr = getStringValue(attrs, "jsPaths", null);
                if (jsPathsStr != null) {
                    configBuilder.jsPaths(jsPathsStr.split(","));
                }
            }

            // jsPathsPre = string
            // url
            // default value: no js by default
            {
                final String jsPathsPre = getStringValue(attrs, "jsPathsPre", null);
                if (jsPathsPre != null) {
                    // Unlike jsPaths, this value is passed as one string and is not split.
                    configBuilder.jsPathsPre(jsPathsPre);
                }
            }

            // youboraAccountCode = String
            {
                final String accountCode = getStringValue(attrs, "youboraAccountCode", null);
                if (accountCode != null) {
                    // Youbora and Moat can both be given in one tag, and each goes through its own
                    // analytics call.
                    configBuilder.analytics(new YouboraOptions(accountCode));
                }
            }

            // moatPartnerCode
            // moatNamespace
            {
                final String moatPartnerCode = getStringValue(attrs, "moatPartnerCode", null);
                final String moatNamespace = getStringValue(attrs, "moatNamespace", null);
                // Moat is added only when both codes are present; either one alone is ignored.
                if (moatPartnerCode != null && moatNamespace != null) {
                    configBuilder.analytics(new MoatOptions.Builder(moatNamespace, moatPartnerCode).build());
                }
            }

            // enable Google Interactive Media Ads (IMA)
            {
                // A null default tells an absent attribute apart from an explicit false, so
                // googleIma is set only when written.
                final Boolean googleIma = getBoolValue(attrs, "googleIma", null);
                if (googleIma != null) {
                    configBuilder.googleIma(googleIma);
                }
            }
            {
                final Boolean adShowCountdown = getBoolValue(attrs, "adShowCountdown", null);
                final Integer adPreloadType = getIntValue(attrs, "adPreloadType", null);
                // An ads configuration is built only if at least one ads attribute is present. For
                // example, adPreloadType="1" alone sets preload to AdPreloadType.values()[1] and
                // leaves the countdown unset.
                if (adShowCountdown != null || adPreloadType != null) {
                    final AdsConfiguration.Builder adsConfigBuilder = new AdsConfiguration.Builder()
                            .preload(adPreloadType == null ? null : AdPreloadType.values()[adPreloadType]);
                    if (adShowCountdown != null) {
                        adsConfigBuilder.showCountdown(adShowCountdown);
                    }
                    configBuilder.ads(adsConfigBuilder.build());
                }
            }
            {
                final Integer rawCastStrategy = getIntValue(attrs, "castStrategy", null);
                // Unlike the other settings, castStrategy is always passed to the builder, as null
                // when the attribute is absent.
                configBuilder.castStrategy(rawCastStrategy == null ? null : CastStrategy.values()[rawCastStrategy]);
            }
            {
                final String language = getStringValue(attrs, "uiLanguage", null);
                if (language != null) {
                    // A UI configuration is built only to carry uiLanguage; without that attribute
                    // none is set.
                    configBuilder.ui(new UIConfiguration.Builder()
                            .language(language)
                            .build());
                }
            }
            {
                final Integer liveOffset = getIntValue(attrs, "liveOffset", null);
                if (liveOffset != null) {
                    configBuilder.liveOffset(liveOffset.intValue());
                }
            }
            {
                final Boolean hlsDateRange = getBoolValue(attrs, "hlsDateRange", null);
                if (hlsDateRange != null) {
                    configBuilder.hlsDateRange(hlsDateRange);
                }
            }
            // Only name prefixes decide this, so one attribute such as
            // verizonmedia_ui_adNotification is enough to attach a Verizon Media configuration.
            if (isVerizonMediaConfiguration(attrs)) {
                final VerizonMediaConfiguration verizonMediaConfiguration = parseVerizonMediaAttributes(attrs);
                configBuilder.verizonMediaConfiguration(verizonMediaConfiguration);
            }

            return configBuilder.build();
        } else if (shouldUseDefaultConfig(valsaFenConfig, attrs)) {
            // With no config and no attributes, the result is whatever the builder gives when
            // nothing is set on it.
            return new ValsaFenConfig.Builder().build();
        } else {
            // Reached whenever the config is non-null; the config is returned unchanged and any
            // attributes are ignored.
            return valsaFenConfig;
        }
    }

    /**
     * Check whether the tag configures the Verizon Media Connector.
     * We check whether there are any attributes that start with `verizonmedia` inside the xml tag.
     */
    private static boolean isVerizonMediaConfiguration(final AttributeSet attrs) {
        boolean isVerizonSpecified = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Names are matched by prefix whatever their namespace, while
            // parseVerizonMediaAttributes reads values only from the res-auto namespace.
            if (attrs.getAttributeName(i).startsWith("verizonmedia")) {
                isVerizonSpecified = true;
                break;
            }
        }
        return isVerizonSpecified;
    }

    /**
     * Parse the Verizon Media Connector attributes from the XML tag configuration.
     */
    private static VerizonMediaConfiguration parseVerizonMediaAttributes(final AttributeSet attrs) {
        // Every value defaults to null, so the builders are called only for attributes that are
        // present.
        final Integer defaultSkipOffset = getIntValue(attrs, "verizonmedia_defaultSkipOffset", null);
        final Integer rawSkippedAdStrategy = getIntValue(attrs, "verizonmedia_onSeekOverAd", null);
        final Boolean contentNotification = getBoolValue(attrs, "verizonmedia_ui_contentNotification", null);
        final Boolean adNotification = getBoolValue(attrs, "verizonmedia_ui_adNotification", null);
        final Boolean assetMarkers = getBoolValue(attrs, "verizonmedia_ui_assetMarkers", null);
        final Boolean adBreakMarkers = getBoolValue(attrs, "verizonmedia_ui_adBreakMarkers", null);

        final VerizonMediaConfiguration.Builder verizonMediaBuilder = new VerizonMediaConfiguration.Builder();

        if (defaultSkipOffset != null) {
            verizonMediaBuilder.defaultSkipOffset(defaultSkipOffset);
        }

        if (rawSkippedAdStrategy != null) {
            // Uses the same ordinal mapping as castStrategy, so an out-of-range value throws.
            verizonMediaBuilder.skippedAdStrategy(SkippedAdStrategy.values()[rawSkippedAdStrategy]);
        }

        final VerizonMediaUiConfiguration.Builder verizonMediaUiBuilder = new VerizonMediaUiConfiguration.Builder();

        if (contentNotification != null) {
            verizonMediaUiBuilder.contentNotification(contentNotification);
        }

        if (adNotification != null) {
            verizonMediaUiBuilder.adNotification(adNotification);
        }

        if (assetMarkers != null) {
            verizonMediaUiBuilder.assetMarkers(assetMarkers);
        }

        if (adBreakMarkers != null) {
            verizonMediaUiBuilder.adBreakMarkers(adBreakMarkers);
        }

        // The UI sub-configuration is always attached, even when no verizonmedia_ui_ attribute was
        // given and its builder got no values.
        verizonMediaBuilder.ui(verizonMediaUiBuilder.build());

        return verizonMediaBuilder.build();
    }

    /**
     * Copies only the analytics, ads, UI, cast strategy, live offset, HLS date range and Verizon
     * Media settings. The cast app id comes from the caller, and settings such as multiSession,
     * chromeless and the CSS and JS paths are not carried over.
     */
    public static PlayerConfiguration createPlayerConfiguration(ValsaFenConfig valsaFenConfig, String chromecastAppID) {
        return new PlayerConfiguration(
                valsaFenConfig.getAnalytics(),
                chromecastAppID,
                valsaFenConfig.getAds(),
                valsaFenConfig.getUi(),
                valsaFenConfig.getCastStrategy(),
                valsaFenConfig.getLiveOffset(),
                valsaFenConfig.isHlsDateRange(),
                valsaFenConfig.getVerizonMediaConfiguration()
        );
    }
}
