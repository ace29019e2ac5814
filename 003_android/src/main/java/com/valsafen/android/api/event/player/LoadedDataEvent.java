/*
 * Represents the loaded-data notification: FACTORY pulls the timestamp and the "currentTime" field
 * from the JSON payload and builds an unchanging event that exposes that time through
 * getCurrentTime.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when all data required for playback is available.
 */
public class LoadedDataEvent extends PlayerEvent<LoadedDataEvent> {

    /**
     * For creating events.
     */
    static final PlayerEventFactory<LoadedDataEvent> FACTORY = new PlayerEventFactory<LoadedDataEvent>() {

        @Override
        public LoadedDataEvent createEvent(JavaScript js, EventTypeImpl<LoadedDataEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // Unlike the sibling events, currentTime is read with getString and stored as text, so
            // callers receive a string, for example "12.5", and must parse it before doing
            // arithmetic with it.
            return new LoadedDataEvent(eventType, DateUtil.extractEventDate(data), json.getString("currentTime"));
        }
    };

    /** Current player time, as reported in the event data. */
    private final String currentTime;

    LoadedDataEvent(EventType<LoadedDataEvent> type, Date date, String currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    /**
     * Returns text, not a number.
     */
    public String getCurrentTime() {
        return currentTime;
    }
}
