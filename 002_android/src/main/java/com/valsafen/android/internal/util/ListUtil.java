package com.valsafen.android.internal.util;

import java.util.List;

public class ListUtil {

    private ListUtil() {
    }

    /**
     * Joins the items with the separator between them: ["a", "b"] and "," give "a,b".
     */
    public static String join(List<String> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (builder.length() != 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
