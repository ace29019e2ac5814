/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A session for a live stream: besides the player states it follows the stream's timed metadata.
 * create() makes the session at once and hands it to the listener.
 */
package com.yospace.android.hls.analytic;

import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionLive extends Session {

    private final List<TimedMetadata> timedMetadata = new CopyOnWriteArrayList<>();
    private final EventListener<TimedMetadata> metadataListener = event -> timedMetadata.add(event.getPayload());

    private SessionLive(SessionProperties properties) {
        super(properties);
    }

    public static void create(EventListener<Session> listener, SessionProperties properties) {
        listener.handle(new Event<Session>(new SessionLive(properties)));
    }

    public void setTimedMetadataSource(EventSourceImpl<TimedMetadata> source) {
        source.addListener(metadataListener);
    }
}
