/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * Receives the result of a session factory.
 */
package com.yospace.util.event;

public interface EventListener<T> {

    void handle(Event<T> event);
}
