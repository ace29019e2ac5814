/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A session for a live stream, which would also follow the stream's timed metadata; with no ad server here,
 * it has nothing to match the metadata against. create() makes the session at once and hands it to the
 * listener.
 */
package com.yospace.android.hls.analytic;

import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

public class SessionLive extends Session {

    private SessionLive(SessionProperties properties) {
        super(properties);
    }

    public static void create(EventListener<Session> listener, SessionProperties properties) {
        listener.handle(new Event<Session>(new SessionLive(properties)));
    }

    public void setTimedMetadataSource(EventSourceImpl<TimedMetadata> source) {
    }
}
