package com.valsafen.android.internal.util;

import android.text.TextUtils;

import java.util.List;

public class ListUtil {

    private ListUtil() {
    }

    /**
     * Joins the items with the separator between them: ["a", "b"] and "," give "a,b".
     */
    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
