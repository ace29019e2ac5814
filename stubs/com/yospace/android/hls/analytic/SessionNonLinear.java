/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A session for a video-on-demand stream. create() makes the session at once and hands it to the listener.
 */
package com.yospace.android.hls.analytic;

import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

public class SessionNonLinear extends Session {

    private SessionNonLinear(SessionProperties properties) {
        super(properties);
    }

    public static void create(EventListener<Session> listener, SessionProperties properties) {
        listener.handle(new Event<Session>(new SessionNonLinear(properties)));
    }
}
