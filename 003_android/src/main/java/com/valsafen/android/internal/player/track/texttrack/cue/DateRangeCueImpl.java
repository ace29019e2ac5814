/*
 * A text track cue that also carries date range metadata. The start date is fixed in the
 * constructor. Every other attribute is set through package-private setters, which
 * DateRangeCueHelper calls at creation and again whenever an UPDATE event for this cue arrives.
 * Custom attributes sit in the inner CustomAttributesImpl, which gives typed lookups and a
 * read-only map view. equals and hashCode extend the base versions with all fields and compare
 * byte arrays by content.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.UpdateEvent;
import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

class DateRangeCueImpl extends TextTrackCueImpl implements DateRangeCue {
    private static final String TAG = DateRangeCueImpl.class.getSimpleName();

    private String attributeClass;
    private final Date startDate;
    private Date endDate;
    private Double duration;
    private Double plannedDuration;
    private boolean endOnNext;
    private byte[] scte35Cmd;
    private byte[] scte35In;
    private byte[] scte35Out;
    /**
     * Stays null until setCustomAttributes runs. Cues built by DateRangeCueHelper always get one,
     * possibly empty.
     */
    private CustomAttributesImpl customAttributes;

    /**
     * The superclass constructor calls the overridden attachEventProcessors before startDate is
     * assigned. This causes no problem because the registered processor only touches the cue when
     * a later event arrives.
     */
    DateRangeCueImpl(PlayerEventDispatcher playerEventDispatcher, String JsObjectRef, String id, double startTime, double endTime, JSONObject content, Date startDate) {
        super(playerEventDispatcher, JsObjectRef, id, startTime, endTime, content);
        this.startDate = startDate;
    }

    @Nullable
    @Override
    public String getAttributeClass() {
        return attributeClass;
    }

    @NonNull
    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Nullable
    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Nullable
    @Override
    public Double getDuration() {
        return duration;
    }

    @Nullable
    @Override
    public Double getPlannedDuration() {
        return plannedDuration;
    }

    @Override
    public boolean isEndOnNext() {
        return endOnNext;
    }

    @Nullable
    @Override
    public byte[] getScte35Cmd() {
        return scte35Cmd;
    }

    @Nullable
    @Override
    public byte[] getScte35Out() {
        return scte35Out;
    }

    @Nullable
    @Override
    public byte[] getScte35In() {
        return scte35In;
    }

    /**
     * Returns null only for a cue whose setCustomAttributes has never been called.
     */
    @Override
    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    void setAttributeClass(String attributeClass) {
        this.attributeClass = attributeClass;
    }

    void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    void setDuration(Double duration) {
        this.duration = duration;
    }

    void setPlannedDuration(Double plannedDuration) {
        this.plannedDuration = plannedDuration;
    }

    void setEndOnNext(boolean endOnNext) {
        this.endOnNext = endOnNext;
    }

    void setScte35Cmd(byte[] scte35Cmd) {
        this.scte35Cmd = scte35Cmd;
    }

    void setScte35Out(byte[] scte35Out) {
        this.scte35Out = scte35Out;
    }

    void setScte35In(byte[] scte35In) {
        this.scte35In = scte35In;
    }

    /**
     * The given map is wrapped, not copied, so the wrapper and the caller hold the same map.
     */
    void setCustomAttributes(Map<String, Object> customAttributes) {
        this.customAttributes = new CustomAttributesImpl(customAttributes);
    }

    /**
     * Registers, on the shared dispatcher and keyed by this cue, a processor for UPDATE events. It
     * takes the "cue" object from the event data and re-runs updateDateRangeCue on this instance,
     * so updates follow the same keep-or-clear rules as creation. A ParseException from endDate is
     * swallowed, leaving whatever fields were set before the failure.
     */
    @Override
    public void attachEventProcessors() {
        getPlayerEventDispatcher().addEventProcessor(this, TextTrackCueEventTypes.UPDATE, new EventProcessor<UpdateEvent>() {
            @Override
            public void handle(UpdateEvent event, ExceptionPrintingJSONObject jsonEventData) {
                try {
                    DateRangeCueHelper.updateDateRangeCue(EventProcessorUtils.extractJSONObjectFromLiteData(jsonEventData.getInternalJSONObject(), "cue"), DateRangeCueImpl.this);
                } catch (ParseException ignore) {}
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        DateRangeCueImpl that = (DateRangeCueImpl) o;
        // The SCTE-35 arrays are compared with Arrays.equals, so separate arrays with the same
        // bytes count as equal. The custom attributes are compared through
        // CustomAttributesImpl.equals.
        return endOnNext == that.endOnNext && Objects.equals(attributeClass, that.attributeClass) && Objects.equals(startDate, that.startDate) && Objects.equals(endDate, that.endDate) && Objects.equals(duration, that.duration) && Objects.equals(plannedDuration, that.plannedDuration) && Arrays.equals(scte35Cmd, that.scte35Cmd) && Arrays.equals(scte35Out, that.scte35Out) && Arrays.equals(scte35In, that.scte35In) && Objects.equals(customAttributes, that.customAttributes);
    }

    @Override
    public int hashCode() {
        // The arrays are folded in with Arrays.hashCode rather than their identity hash, which
        // keeps hashCode consistent with the content-based equals.
        int result = Objects.hash(super.hashCode(), attributeClass, startDate, endDate, duration, plannedDuration, endOnNext, customAttributes);
        result = 31 * result + Arrays.hashCode(scte35Cmd);
        result = 31 * result + Arrays.hashCode(scte35Out);
        result = 31 * result + Arrays.hashCode(scte35In);
        return result;
    }

    /**
     * A read-only view over the parsed attribute map. Each getter casts the stored value to the
     * type requested.
     */
    class CustomAttributesImpl implements CustomAttributes {

        private Map<String, Object> customAttributesHash;

        private CustomAttributesImpl(Map<String, Object> customAttributesHash) {
            this.customAttributesHash = customAttributesHash;
        }

        /**
         * Returns null for a missing key. It also returns null for a stored null, such as an
         * ARRAYBUFFER whose Base64 failed. A key stored with another type, for example a String,
         * throws ClassCastException.
         */
        @Override
        public Double getDouble(String key) {
            if (customAttributesHash.containsKey(key)) {
                return (Double) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public String getString(String key) {
            if (customAttributesHash.containsKey(key)) {
                return (String) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public byte[] getBytes(String key) {
            if (customAttributesHash.containsKey(key)) {
                return (byte[]) customAttributesHash.get(key);
            }
            return null;
        }

        @Override
        public Map<String, Object> asMap() {
            // An unmodifiable view rather than a copy, so callers cannot change it but will see
            // any changes made to the underlying map.
            return Collections.unmodifiableMap(customAttributesHash);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CustomAttributesImpl that = (CustomAttributesImpl) o;
            return Objects.equals(customAttributesHash, that.customAttributesHash);
        }

        @Override
        public int hashCode() {
            return Objects.hash(customAttributesHash);
        }
    }
}
