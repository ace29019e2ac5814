/*
 * Tracks the application's most recently resumed activity through a weak reference, so holding it
 * does not keep a finished activity in memory. The constructor seeds it with the given context
 * when that is an activity and subscribes to the application's lifecycle callbacks. Only the
 * resume callback changes the state; the other callbacks do nothing.
 */
package com.valsafen.android.internal.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity of the application that was resumed last: the activity it is created
 * with, then each activity that resumes.
 */
public class LastResumedActivityHolder implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> lastResumedActivity = new WeakReference<>(null);

    public LastResumedActivityHolder(Context context) {
        if (context instanceof Activity) {
            lastResumedActivity = new WeakReference<>((Activity) context);
        }
        // Registration needs the Application; if the application context is not one, only the
        // activity passed at construction is ever known.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Nullable
    public Activity getLastResumedActivity() {
        // Returns null before any activity is known or once the referenced activity has been
        // collected.
        return lastResumedActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastResumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
