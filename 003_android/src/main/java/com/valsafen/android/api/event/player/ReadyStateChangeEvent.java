/*
 * Builds the event for a change of the player's ready state. FACTORY's createEvent reads the event
 * date through DateUtil and the new state as an integer under "readyState", converts that integer
 * with ReadyState.from, and passes both, with the type, to the constructor. The converted state is
 * kept in a final field that getReadyState returns.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when the ready state of the player has changed.
 */
public class ReadyStateChangeEvent extends PlayerEvent<ReadyStateChangeEvent> {
    /**
     * Factory of ReadyStateChangeEvents.
     */
    static final PlayerEventFactory<ReadyStateChangeEvent> FACTORY = new PlayerEventFactory<ReadyStateChangeEvent>() {
        @Override
        public ReadyStateChangeEvent createEvent(JavaScript js, EventTypeImpl<ReadyStateChangeEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // The state arrives as a number, not a ReadyState, so it is read with getInt and
            // converted by ReadyState.from before the event is built; for example, a "readyState"
            // of 4 becomes whatever ReadyState.from(4) returns.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new ReadyStateChangeEvent(eventType, DateUtil.extractEventDate(data), ReadyState.from(json.getInt("readyState")));
        }
    };

    /** The new ready state. */
    private final ReadyState readyState;

    /**
     * Package-private, so outside code gets this event only through FACTORY.
     */
    ReadyStateChangeEvent(EventType<ReadyStateChangeEvent> type, Date date, ReadyState readyState) {
        super(type, date);
        this.readyState = readyState;
    }

    public ReadyState getReadyState() {
        return readyState;
    }
}
