/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The listener for a source's loading events, and the dispatcher that would hand them on to it on a handler;
 * nothing is loaded here, so no event is sent and the dispatcher keeps neither.
 */
package com.google.android.exoplayer2.source;

import android.os.Handler;

public interface MediaSourceEventListener {

    final class EventDispatcher {

        public EventDispatcher(Handler handler, MediaSourceEventListener listener) {
        }
    }
}
