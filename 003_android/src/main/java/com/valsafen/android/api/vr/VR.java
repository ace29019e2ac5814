/*
 * VR control surface: stereo mode, view direction, vertical field of view and the current VR
 * state, with VR events dispatched to listeners.
 */
package com.valsafen.android.api.vr;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.vr.VREvent;

public interface VR extends EventDispatcher<VREvent> {
    boolean getStereo();
    void setStereo(boolean stereo);

    VRDirection getDirection();
    void setDirection(VRDirection vrDirection);

    double getVerticalFOV();
    void setVerticalFOV(double verticalFOV);

    VRState getState();
}
