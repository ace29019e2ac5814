/*
 * Process-wide holder that creates one LastResumedActivityHolder from the first non-null context
 * passed to initialize, and forwards queries for the last resumed activity to it.
 */
package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

public class CurrentActivityHelper {

	private static CurrentActivityHelper singleton;

	private final LastResumedActivityHolder lastResumedActivityHolder;

	/**
	 * Repeated calls and null contexts are ignored, so getInstance stays null until a non-null
	 * context arrives.
	 */
	public static void initialize(final Context pContext) {
		if (CurrentActivityHelper.singleton == null) {
			if (pContext != null) {
				CurrentActivityHelper.singleton = new CurrentActivityHelper(pContext);
			}
		}
	}

	public static @Nullable CurrentActivityHelper getInstance() {
		return CurrentActivityHelper.singleton;
	}

	private CurrentActivityHelper(final Context initContext) {
		this.lastResumedActivityHolder = new LastResumedActivityHolder(initContext);
	}

	public Activity getLastResumedActivity() {
		return this.lastResumedActivityHolder.getLastResumedActivity();
	}
}
