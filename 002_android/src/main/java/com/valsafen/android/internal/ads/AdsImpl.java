package com.valsafen.android.internal.ads;

import android.webkit.ValueCallback;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.addescription.AdDescription;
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

	public AdsImpl(JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher) {
		this.javascript = javaScript;
		this.playerEventDispatcher = playerEventDispatcher;
	}

	@Override
	public void requestPlaying(final RequestCallback<Boolean> callback) {
		javascript.execute(PLAYER_ADS_JS + ".playing", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				callback.handleResult(Boolean.valueOf(jsonResult));
			}
		});
	}

	@Override
	public void requestCurrentAds(final RequestCallback<List<Ad>> callback) {
		javascript.execute(PLAYER_ADS_JS + ".currentAds", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				callback.handleResult(AdFactory.createAds(new ExceptionPrintingJSONArray(jsonResult)));
			}
		});
	}

	@Override
	public void requestCurrentAdBreak(final RequestCallback<AdBreak> callback) {
		javascript.execute(PLAYER_ADS_JS + ".currentAdBreak", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String jsonResult) {
				AdBreak adBreak = null;
				if (!"null".equals(jsonResult)) {
					adBreak = AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(jsonResult));
				}
				callback.handleResult(adBreak);
			}
		});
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
		if ((jsonScheduledAdList == null || jsonScheduledAdList.equals(""))) {
			return new ArrayList<>();
		}

		ExceptionPrintingJSONArray jsonAdArray = new ExceptionPrintingJSONArray(jsonScheduledAdList);
		List<Ad> scheduledAds = new ArrayList<>();
		for (int i = 0; i < jsonAdArray.length(); ++i) {
			scheduledAds.add(AdFactory.createAd(jsonAdArray.getJSONObject(i)));
		}
		return scheduledAds;
	}

	@Override
	public void schedule(AdDescription adDescription) {
		String source = PLAYER_ADS_JS + ".schedule(" + ValsaFenSerializer.toJson(adDescription) + ")";
		javascript.execute(source);
	}

	@Override
	public void skip() {
		javascript.execute(PLAYER_ADS_JS + ".skip()");
	}

	@Override
	public <T extends AdEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
		this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
	}

	@Override
	public <T extends AdEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
		this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
	}

	@Override
	public String getJsRef() {
		return PLAYER_ADS_JS;
	}

	@Override
	public PlayerEventDispatcher getPlayerEventDispatcher() {
		return this.playerEventDispatcher;
	}
}
