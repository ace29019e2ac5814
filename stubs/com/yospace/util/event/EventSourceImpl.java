/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A source of payloads that the player side notifies. Sessions here have no ad server to pass them to, so
 * nothing listens to it and notify hands the payload to no one.
 */
package com.yospace.util.event;

public class EventSourceImpl<T> {

    public void notify(T payload) {
    }
}
