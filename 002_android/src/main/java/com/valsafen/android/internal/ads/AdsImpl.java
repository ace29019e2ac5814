/*
 * Ad facade for the web player. Commands and request* queries run as JavaScript against the page's
 * player.ads object, and their results come back asynchronously through ValueCallback. Those
 * results are parsed from JSON and passed to the caller's RequestCallback. Separately, processors
 * registered in the constructor follow ad break and ad events to keep a local copy of the current
 * break and ads, which the synchronous getters read. The two views can differ: the getters reflect
 * only events already dispatched, while request* methods ask the page at call time.
 */
package com.valsafen.android.internal.ads;

import android.webkit.ValueCallback;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.ads.Omid;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakEndEvent;
import com.valsafen.android.api.event.ads.AdEndEvent;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdsImpl implements Ads, InternalEventDispatcher<AdEvent> {
	private static final String PLAYER_ADS_JS = "player.ads";
	private final JavaScript javascript;
	private final PlayerEventDispatcher playerEventDispatcher;
	/**
	 * Non-null only between an ad break begin event and the matching end event. isPlaying is
	 * derived from it.
	 */
	private AdBreak currentAdBreak = null;
	/**
	 * Holds ads whose begin event has arrived and whose end event has not.
	 */
	private final List<Ad> currentAds = new ArrayList<>();

	public AdsImpl(JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher) {
		this.javascript = javaScript;
		this.playerEventDispatcher = playerEventDispatcher;
		// The processors must be attached before ad events flow. Otherwise getCurrentAdBreak and
		// getCurrentAds would miss the start of a break.
		attachEventProcessors();
	}

	/**
	 * Mirrors the page's ad state from its events, for the synchronous getters.
	 */
	private void attachEventProcessors() {
		playerEventDispatcher.addEventProcessor(this, AdsEventTypes.AD_BREAK_BEGIN, new EventProcessor<AdBreakBeginEvent>() {
			@Override
			public void handle(AdBreakBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {
				currentAdBreak = event.getAdBreak();
			}
		});
		playerEventDispatcher.addEventProcessor(this, AdsEventTypes.AD_BREAK_END, new EventProcessor<AdBreakEndEvent>() {
			@Override
			public void handle(AdBreakEndEvent event, ExceptionPrintingJSONObject jsonEventData) {
				currentAdBreak = null;
				// Clearing the list on break end drops any ad whose end event never arrived, so it
				// does not leak into the next break.
				currentAds.clear();
			}
		});
		playerEventDispatcher.addEventProcessor(this, AdsEventTypes.AD_BEGIN, new EventProcessor<AdBeginEvent>() {
			@Override
			public void handle(AdBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {
				currentAds.add(event.getAd());
			}
		});
		playerEventDispatcher.addEventProcessor(this, AdsEventTypes.AD_END, new EventProcessor<AdEndEvent>() {
			@Override
			public void handle(AdEndEvent event, ExceptionPrintingJSONObject jsonEventData) {
				// Matches by id and removes only the first match. The break right after remove
				// stops the for-each loop, which could otherwise throw
				// ConcurrentModificationException on its next step.
				for (Ad ad : currentAds) {
					if (ad.getId().equals(event.getAd().getId())) {
						currentAds.remove(ad);
						break;
					}
				}
			}
		});
	}

	@Override
	public void requestPlaying(final RequestCallback<Boolean> callback) {
		javascript.execute(PLAYER_ADS_JS + ".playing", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				// Boolean.valueOf yields true only for the text "true", ignoring case. A result
				// such as "null" becomes false.
				callback.handleResult(Boolean.valueOf(jsonResult));
			}
		});
	}

	@Override
	public boolean isPlaying() {
		// Answers from the mirrored events rather than the page, so it can differ from
		// requestPlaying.
		return currentAdBreak != null;
	}

	@Override
	public void requestCurrentAds(final RequestCallback<List<Ad>> callback) {
		javascript.execute(PLAYER_ADS_JS + ".currentAds", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				// AdFactory turns the page's currentAds JSON array into Ad objects.
				callback.handleResult(AdFactory.createAds(new ExceptionPrintingJSONArray(jsonResult)));
			}
		});
	}

	@Override
	public List<Ad> getCurrentAds() {
		// Returns a copy, so callers cannot change the mirrored list and do not see later event
		// updates in it.
		return new ArrayList<>(currentAds);
	}

	@Override
	public void requestCurrentAdBreak(final RequestCallback<AdBreak> callback) {
		javascript.execute(PLAYER_ADS_JS + ".currentAdBreak", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				AdBreak adBreak = null;
				// When no break is active, the page returns the literal text "null". This is
				// passed on as a Java null instead of being parsed.
				if (!"null".equals(jsonResult)) {
					adBreak = AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(jsonResult));
				}
				callback.handleResult(adBreak);
			}
		});
	}

	@Override
	public AdBreak getCurrentAdBreak() {
		return currentAdBreak;
	}

	@Override
	public void requestScheduledAds(final RequestCallback<List<Ad>> callback) {
		javascript.execute(PLAYER_ADS_JS + ".scheduledAds", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				callback.handleResult(createScheduledAdList(jsonResult));
			}
		});
	}

	private List<Ad> createScheduledAdList(String jsonScheduledAdList) {
		// A null or empty result gives an empty list instead of parsing an empty string.
		if ((jsonScheduledAdList == null || jsonScheduledAdList.equals(""))) {
			return new ArrayList<>();
		}

		ExceptionPrintingJSONArray jsonAdArray = new ExceptionPrintingJSONArray(jsonScheduledAdList);
		List<Ad> scheduledAds = new ArrayList<>();
		for (int i = 0; i < jsonAdArray.length(); ++i) {
			// Each array element becomes one Ad, in the page's order. A three-element array gives
			// ads at indexes 0 to 2.
			scheduledAds.add(AdFactory.createAd(jsonAdArray.getJSONObject(i)));
		}
		return scheduledAds;
	}

	@Override
	public void schedule(AdDescription adDescription) {
		// The description is serialized to JSON and placed as the call argument, giving
		// player.ads.schedule({...}).
		String source = PLAYER_ADS_JS + ".schedule(" + ValsaFenSerializer.toJson(adDescription) + ")";
		javascript.execute(source);
	}

	@Override
	public void skip() {
		javascript.execute(PLAYER_ADS_JS + ".skip()");
	}

	@Override
	public Omid getOmid() {
		return null;
	}

	@Override
	public <T extends AdEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
		// Listeners are kept by the shared player dispatcher under this object as the owner, and
		// the same applies to removal.
		this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
	}

	@Override
	public <T extends AdEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
		this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
	}

	@Override
	public String getJsRef() {
		// Returns the same page object path that every command in this class is built on.
		return PLAYER_ADS_JS;
	}

	@Override
	public PlayerEventDispatcher getPlayerEventDispatcher() {
		return this.playerEventDispatcher;
	}
}
