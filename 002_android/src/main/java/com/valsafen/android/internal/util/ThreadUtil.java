package com.valsafen.android.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public class ThreadUtil {
    @NonNull
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * Assert that the current thread is the main thread.
     */
    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not running on main thread");
        }
    }

    /**
     * Check whether the current thread is the main thread
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Run a code block on the main thread, regardless of what the current thread is.
     */
    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Run a code block immediately or on the main thread, depending on the current thread.
     *
     * If run is called from the main thread, then the code block will run immediately. Otherwise,
     * it will run on the main thread.
     */
    public static void runOrPostToMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public static void removeCallbacksAndMessages(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }
}
