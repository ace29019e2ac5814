/*
 * Carries one ad's timing, creative, MIME type, size, tracking events, companions, extensions and
 * freeWheel parameters, all set by the constructor with no setters afterwards. Unlike the ad
 * break, it registers no event processors itself. Listeners are forwarded to the shared dispatcher
 * with this ad as the target. Equality and hashing cover every field except the dispatcher, so ads
 * with identical data compare equal whichever dispatcher they hold.
 */
package com.valsafen.android.internal.verizonmedia;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class VerizonMediaAdImpl implements VerizonMediaAd, InternalEventDispatcher<VerizonMediaAdEvent> {

    private PlayerEventDispatcher playerEventDispatcher;

    private int uid;
    private double startTime;
    private double endTime;
    private double duration;
    private String apiFramework;
    private String creative;
    private String mimeType;
    private double width;
    private double height;
    private HashMap<String, List<String>> events;
    private List<VerizonMediaAdImpl> companions;
    private List<Object> extensions;
    private HashMap<String, String> freewheel;

    /**
     * Collections are stored as passed, not copied, so the factory's maps and lists become this
     * ad's state.
     */
    VerizonMediaAdImpl(PlayerEventDispatcher playerEventDispatcher, int uid, double startTime, double endTime, double duration,
                       String apiFramework, String creative, String mimeType, double width, double height,
                       HashMap<String, List<String>> events, List<VerizonMediaAdImpl> companions,
                       List<Object> extensions, HashMap<String, String> freewheel) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.uid = uid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.apiFramework = apiFramework;
        this.creative = creative;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.events = events;
        this.companions = companions;
        this.extensions = extensions;
        this.freewheel = freewheel;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    @Nullable
    public String getApiFramework() {
        return apiFramework;
    }

    @Override
    public String getCreative() {
        return creative;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public HashMap<String, List<String>> getEvents() {
        // Returns the stored map itself, so a caller's changes to it alter this ad, including its
        // equals and hashCode results.
        return events;
    }

    @Override
    public List<VerizonMediaAd> getCompanions() {
        // Returns a fresh copy typed to the interface, so callers may change the list without
        // affecting this ad, though the companion objects are shared.
        return new ArrayList<>(companions);
    }

    @Override
    public List<Object> getExtensions() {
        // Unlike getCompanions, this and getFreeWheelParameters hand out the stored collections
        // directly.
        return this.extensions;
    }

    @Override
    public HashMap<String, String> getFreeWheelParameters() {
        return this.freewheel;
    }

    @Override
    public boolean equals(Object o) {
        // Identity and exact-class checks come first, so a subclass instance never equals a
        // VerizonMediaAdImpl.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaAdImpl that = (VerizonMediaAdImpl) o;
        // Doubles are compared with Double.compare, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0; companions are compared element by element through this same
        // method.
        return uid == that.uid && Double.compare(that.startTime, startTime) == 0 && Double.compare(that.endTime, endTime) == 0 && Double.compare(that.duration, duration) == 0 && Double.compare(that.width, width) == 0 && Double.compare(that.height, height) == 0 && Objects.equals(apiFramework, that.apiFramework) && Objects.equals(creative, that.creative) && Objects.equals(mimeType, that.mimeType) && Objects.equals(events, that.events) && Objects.equals(companions, that.companions) && Objects.equals(extensions, that.extensions) && Objects.equals(freewheel, that.freewheel);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal ads always share a hash code.
        return Objects.hash(uid, startTime, endTime, duration, apiFramework, creative, mimeType, width, height, events, companions, extensions, freewheel);
    }

    @Override
    public <T extends VerizonMediaAdEvent> void addEventListener(EventType<T> eventType,
                                                                 EventListener<? super T> eventListener) {
        // The ad is the dispatch target, so removeEventListener must pass the same event type and
        // listener to undo this.
        this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends VerizonMediaAdEvent> void removeEventListener(EventType<T> eventType,
                                                                    EventListener<? super T> eventListener)
    {
        this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        // For uid 3 this yields the string verizonMediaAndroidClient.getAd(3).
        return "verizonMediaAndroidClient.getAd(" + uid + ")";
    }
    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

}
