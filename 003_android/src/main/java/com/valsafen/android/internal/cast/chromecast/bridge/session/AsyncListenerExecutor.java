/*
 * Runs every listener with the same argument and fires one done callback when all have finished,
 * or at once for an empty list.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.util.AsyncListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncListenerExecutor {
    public static <T> void executeAll(List<AsyncListener<T>> listeners, T args, @NonNull final DoneCallback doneCallback) {
        if (listeners.isEmpty()){
            doneCallback.handleResult();
            return;
        }
        // Set before any listener starts, so a listener that finishes synchronously cannot bring
        // the count to zero early. Each listener must signal done exactly once.
        final AtomicInteger counter = new AtomicInteger(listeners.size());

        for (AsyncListener<T> listener : listeners) {
            listener.listen(args, new DoneCallback() {
                @Override
                public void handleResult() {
                    int counterValue = counter.decrementAndGet();
                    if (counterValue == 0) {
                        doneCallback.handleResult();
                    }
                }
            });
        }
    }
}
