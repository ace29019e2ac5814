package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.vr.VRImpl;

/**
 * Defines all the supported VR event types. Their processor hands the new direction, stereo mode
 * and state to Java in the event's "liteData".
 */
public class VREventTypes {
    private static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.vr_VREvent_processor";

    public static final EventType<VREvent> DIRECTIONCHANGE =
            new EventTypeImpl<VREvent, VRImpl>("directionchange", VREvent.FACTORY, JS_PROCESSOR_FUNC);

    public static final EventType<VREvent> STEREOCHANGE =
            new EventTypeImpl<VREvent, VRImpl>("stereochange", VREvent.FACTORY, JS_PROCESSOR_FUNC);

    public static final EventType<VREvent> STATECHANGE =
            new EventTypeImpl<VREvent, VRImpl>("statechange", VREvent.FACTORY, JS_PROCESSOR_FUNC);
}
