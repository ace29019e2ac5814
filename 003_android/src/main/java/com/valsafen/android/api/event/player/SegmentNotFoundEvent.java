/*
 * Builds the event for a media segment that could not be found. FACTORY's createEvent reads only
 * the event date from the JSON data through DateUtil and passes it, with the event type, to the
 * constructor, so the event names no segment.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when a segment of the media could not be found.
 */
public class SegmentNotFoundEvent extends PlayerEvent<SegmentNotFoundEvent> {
    /**
     * Factory of SegmentNotFoundEvents.
     */
    static final PlayerEventFactory<SegmentNotFoundEvent> FACTORY = new PlayerEventFactory<SegmentNotFoundEvent>() {
        @Override
        public SegmentNotFoundEvent createEvent(JavaScript js, EventTypeImpl<SegmentNotFoundEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new SegmentNotFoundEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets this event only through FACTORY.
     */
    SegmentNotFoundEvent(EventType<SegmentNotFoundEvent> type, Date date) {
        super(type, date);
    }
}
