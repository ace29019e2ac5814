package com.valsafen.android.internal.util;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Builds the tags that load scripts and style sheets in the player page.
 */
public class HtmlTemplateUtil {

    private HtmlTemplateUtil() {
    }

    public static String script(String src) {
        return "<script src=\"" + src + "\"></script>";
    }

    public static String style(String href) {
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + href + "\">";
    }

    public static String scripts(@Nullable List<String> srcs) {
        StringBuilder tags = new StringBuilder();
        if (srcs != null) {
            for (String src : srcs) {
                tags.append(script(src));
            }
        }
        return tags.toString();
    }

    public static String styles(@Nullable List<String> hrefs) {
        StringBuilder tags = new StringBuilder();
        if (hrefs != null) {
            for (String href : hrefs) {
                tags.append(style(href));
            }
        }
        return tags.toString();
    }
}
