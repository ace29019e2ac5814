/*
 * Keeps the adaptive bitrate settings on the Java side and writes each change into the page's
 * player.abr object as a JavaScript statement. The getters return only the cached values and never
 * read them back from the page.
 */
package com.valsafen.android.internal.abr;

import android.support.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

public class ABRImpl implements Abr {

	private static final String PLAYER_ABR_JS = "player.abr";
	private final JavaScript javascript;

	@NonNull
	private AbrStrategyConfiguration strategyConfiguration;
	private int targetBuffer;

	public ABRImpl(JavaScript javaScript) {
		this.javascript = javaScript;
		// Until setAbrStrategy is called, getAbrStrategy returns the builder's default
		// configuration, and targetBuffer stays 0.
		this.strategyConfiguration = new AbrStrategyConfiguration.Builder().build();
	}

	@Override
	public int getTargetBuffer() {
		return targetBuffer;
	}

	@Override
	public void setTargetBuffer(int targetBuffer) {
		this.targetBuffer = targetBuffer;
		// The value is cached before the script runs. For 30, the page executes
		// "player.abr.targetBuffer = 30".
		javascript.execute(PLAYER_ABR_JS + ".targetBuffer = " + targetBuffer);
	}

	@NonNull
	@Override
	public AbrStrategyConfiguration getAbrStrategy() {
		return strategyConfiguration;
	}

	@Override
	public void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration) {
		this.strategyConfiguration = abrStrategyConfiguration;
		// The whole configuration is serialized to JSON and assigned as one object literal.
		javascript.execute(PLAYER_ABR_JS + ".strategy = " + ValsaFenSerializer.toJson(abrStrategyConfiguration));
	}
}
