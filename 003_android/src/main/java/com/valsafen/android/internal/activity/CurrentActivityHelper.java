/*
 * Process-wide holder that tracks the last resumed activity, created once from the first non-null
 * context passed to initialize.
 */
package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

public class CurrentActivityHelper {
    private final LastResumedActivityHolder lastResumedActivityHolder;
    private static CurrentActivityHelper singleton;

    private CurrentActivityHelper(Context initContext) {
        this.lastResumedActivityHolder = new LastResumedActivityHolder(initContext);
    }

    public static void initialize(Context activity) {
        // Later calls, or a null context, are ignored, so the first context wins.
        if (singleton != null || activity == null) {
            return;
        }

        singleton = new CurrentActivityHelper(activity);
    }

    @Nullable
    public static CurrentActivityHelper getInstance() {
        return singleton;
    }

    public Activity getLastResumedActivity() {
        return lastResumedActivityHolder.getLastResumedActivity();
    }
}
