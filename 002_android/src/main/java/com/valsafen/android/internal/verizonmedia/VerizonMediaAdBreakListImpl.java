/*
 * Keeps the player's ordered list of ad breaks in step with the JavaScript side and tracks which
 * break is playing. The object registers itself as a JavaScript interface named
 * verizonMediaBridge. Script calls handleAddAdBreak or handleRemoveAdBreak, which hand the raw
 * JSON to the shared dispatcher under this list's reference and the matching event name.
 * Processors for those two event types append or drop the break and attach or detach begin, end
 * and skip processors on it, which set or clear currentAdBreak. Readers get a length, indexed
 * access and an iterator over a snapshot copy.
 */
package com.valsafen.android.internal.verizonmedia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEventTypes;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEventTypes;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreakList;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VerizonMediaAdBreakListImpl implements VerizonMediaAdBreakList, InternalEventDispatcher<VerizonMediaAdBreakListEvent> {

    private static final String PLAYER_VERIZONMEDIA_ADBREAKLIST_JS = "player.verizonMedia.ads.adBreaks";

    private PlayerEventDispatcher playerEventDispatcher;

    private List<VerizonMediaAdBreakImpl> adBreaks = new ArrayList<>();

    private VerizonMediaAdBreakImpl currentAdBreak;

    VerizonMediaAdBreakListImpl(PlayerEventDispatcher playerEventDispatcher, JavaScript javaScript) {
        this.playerEventDispatcher = playerEventDispatcher;

        // Exposing this object under verizonMediaBridge is what lets script reach handleAddAdBreak
        // and handleRemoveAdBreak below.
        javaScript.addJavaScriptInterface(this, "verizonMediaBridge");

        attachEventProcessors();
    }

    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdBreakListEventTypes.ADD_ADBREAK, new EventProcessor() {
            @Override
            public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
                VerizonMediaAdBreakListEvent addAdBreakEvent = (VerizonMediaAdBreakListEvent) event;
                VerizonMediaAdBreakImpl adBreak = (VerizonMediaAdBreakImpl) addAdBreakEvent.getAdBreak();

                // Processors are attached before the break joins the list, so its begin, end and
                // skip events update currentAdBreak from the moment it is listed.
                attachAdBreakEventProcessors(adBreak);

                VerizonMediaAdBreakListImpl.this.adBreaks.add(adBreak);
            }
        });
        playerEventDispatcher.addEventProcessor(this, VerizonMediaAdBreakListEventTypes.REMOVE_ADBREAK, new EventProcessor() {
            @Override
            public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
                VerizonMediaAdBreakListEvent addAdBreakEvent = (VerizonMediaAdBreakListEvent) event;
                VerizonMediaAdBreakImpl adBreak = (VerizonMediaAdBreakImpl) addAdBreakEvent.getAdBreak();

                removeAdBreakEventProcessors(adBreak);

                // Removal goes by uid, not object identity, so a listed break with a matching uid
                // is dropped even if the event carried a different instance.
                removeAdBreak(adBreak.getUid());
            }
        });
    }

    /**
     * One shared instance per event type serves every ad break; reusing the exact registered
     * object lets removeAdBreakEventProcessors name the same processor when detaching.
     */
    private EventProcessor adBreakBeginProcessor = new EventProcessor() {
        @Override
        public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
            VerizonMediaAdBreakEvent adBreakEvent = (VerizonMediaAdBreakEvent) event;
            // The break named by the begin event becomes current, replacing any earlier one
            // without waiting for its end.
            VerizonMediaAdBreakListImpl.this.currentAdBreak = (VerizonMediaAdBreakImpl) adBreakEvent.getAdBreak();
        }
    };

    private EventProcessor adBreakEndProcessor = new EventProcessor() {
        @Override
        public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
            VerizonMediaAdBreakListImpl.this.currentAdBreak = null;
        }
    };

    /**
     * A skipped break ends the same way as a finished one: no break is current afterwards.
     */
    private EventProcessor adBreakSkipProcessor = new EventProcessor() {
        @Override
        public void handle(Event event, @Nullable ExceptionPrintingJSONObject jsonEventData) {
            VerizonMediaAdBreakListImpl.this.currentAdBreak = null;
        }
    };

    private void attachAdBreakEventProcessors(VerizonMediaAdBreakImpl adBreak) {
        playerEventDispatcher.addEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_BEGIN, adBreakBeginProcessor);
        playerEventDispatcher.addEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_END, adBreakEndProcessor);
        playerEventDispatcher.addEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_SKIP, adBreakSkipProcessor);
    }

    private void removeAdBreakEventProcessors(VerizonMediaAdBreakImpl adBreak) {
        playerEventDispatcher.removeEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_BEGIN, adBreakBeginProcessor);
        playerEventDispatcher.removeEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_END, adBreakEndProcessor);
        playerEventDispatcher.removeEventProcessor(adBreak, VerizonMediaAdBreakEventTypes.ADBREAK_SKIP, adBreakSkipProcessor);
    }

    /**
     * Only the first break with the given uid is removed, and an unknown uid leaves the list
     * unchanged.
     */
    private void removeAdBreak(int uid) {
        for (VerizonMediaAdBreakImpl adBreak : this.adBreaks) {
            if (adBreak.getUid() == uid) {
                this.adBreaks.remove(adBreak);
                // Leaving the loop right after remove is required, because advancing the for-each
                // iterator over a list changed this way throws ConcurrentModificationException.
                break;
            }
        }
    }

    @Nullable
    VerizonMediaAdBreak getCurrentAdBreak() {
        return this.currentAdBreak;
    }

    @Nullable
    VerizonMediaAdList getCurrentAds() {
        // Null when no break has begun, or when the last one ended or was skipped.
        if (this.currentAdBreak != null) {
            return this.currentAdBreak.getAds();
        }
        return null;
    }


    @Override
    public <T extends VerizonMediaAdBreakListEvent> void addEventListener(EventType<T> eventType,
                                                                          EventListener<? super T> eventListener)
    {
        this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends VerizonMediaAdBreakListEvent> void removeEventListener(EventType<T> eventType,
                                                                             EventListener<? super T> eventListener)
    {
        this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        return PLAYER_VERIZONMEDIA_ADBREAKLIST_JS;
    }
    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    /**
     * Called from script with the event as JSON text, which goes unparsed to the dispatcher with
     * this list's reference and the ADD_ADBREAK name.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleAddAdBreak(String addAdBreakEventJson) {
        this.playerEventDispatcher.handleEvent(getJsRef(), VerizonMediaAdBreakListEventTypes.ADD_ADBREAK.getName(), addAdBreakEventJson);
    }

    /**
     * Same path for removal, forwarding the JSON under the REMOVE_ADBREAK name.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleRemoveAdBreak(String removeAdBreakEventJson) {
        this.playerEventDispatcher.handleEvent(getJsRef(), VerizonMediaAdBreakListEventTypes.REMOVE_ADBREAK.getName(), removeAdBreakEventJson);
    }

    @Override
    public int length() {
        return this.adBreaks.size();
    }

    @Override
    public VerizonMediaAdBreak getItem(int index) {
        // The index must run from 0 to length() minus 1; outside that range the list's get throws
        // IndexOutOfBoundsException.
        return this.adBreaks.get(index);
    }

    @Override
    @NonNull
    public Iterator<VerizonMediaAdBreak> iterator() {
        // Iterates a copy, so adds or removes arriving from script during iteration do not disturb
        // it, and iterator removal never touches the stored list.
        return new ArrayList<VerizonMediaAdBreak>(this.adBreaks).iterator();
    }
}
