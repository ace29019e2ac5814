package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.vr.VRImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when the VR direction, stereo mode or state has changed; the new value
 * is read from the VR object.
 */
public class VREvent extends Event<VREvent> {

    static final EventFactory<VREvent, VRImpl> FACTORY = new EventFactory<VREvent, VRImpl>() {
        @Override
        public VREvent createEvent(JavaScript javaScript, EventTypeImpl<VREvent, VRImpl> type, JSONObject data, VRImpl vr) {
            return new VREvent(type, DateUtil.extractEventDate(data));
        }
    };

    protected VREvent(EventType<VREvent> type, Date date) {
        super(type, date);
    }
}
