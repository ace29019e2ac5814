/*
 * Builds the event for a change of volume. FACTORY's createEvent reads the event date through
 * DateUtil and the new volume as a double under "volume", then passes both, with the type, to the
 * constructor, which stores the volume in a final field that getVolume returns.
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
 * Event that is dispatched when the volume has changed.
 */
public class VolumeChangeEvent extends PlayerEvent<VolumeChangeEvent> {
    /**
     * Factory of VolumeChangeEvents.
     */
    static final PlayerEventFactory<VolumeChangeEvent> FACTORY = new PlayerEventFactory<VolumeChangeEvent>() {
        @Override
        public VolumeChangeEvent createEvent(JavaScript js, EventTypeImpl<VolumeChangeEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // The volume is read from the same data as the date and stored as given, with no
            // clamping to the 0 to 1 range here; for example, volume 0.25 yields getVolume() ==
            // 0.25.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new VolumeChangeEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("volume"));
        }
    };

    /** The new volume, from 0 to 1. */
    private final double volume;

    /**
     * Package-private, so outside code gets a VolumeChangeEvent only through FACTORY.
     */
    VolumeChangeEvent(EventType<VolumeChangeEvent> type, Date date, double volume) {
        super(type, date);
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
