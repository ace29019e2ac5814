/*
 * Keeps the adaptive-bitrate target buffer and strategy locally and mirrors each change into the
 * JavaScript player by running an assignment on player.abr. Getters answer from the local copies
 * and never read back from JavaScript.
 */
package com.valsafen.android.internal.abr;

import androidx.annotation.NonNull;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;

public class ABRImpl implements Abr {
    private static final String PLAYER_ABR_JS = "player.abr";
    private int targetBuffer;
    @NonNull
    private AbrStrategyConfiguration strategyConfiguration;

    private final JavaScript javascript;

    public ABRImpl(JavaScript javascript) {
        this.javascript = javascript;
        // This default strategy is only stored here; it reaches JavaScript only once
        // setAbrStrategy is called.
        strategyConfiguration = new AbrStrategyConfiguration.Builder().build();
    }

    @Override
    public int getTargetBuffer() {
        return targetBuffer;
    }

    @Override
    public void setTargetBuffer(int targetBuffer) {
        this.targetBuffer = targetBuffer;

        // For example, a value of 20 runs "player.abr.targetBuffer = 20".
        javascript.execute(PLAYER_ABR_JS + ".targetBuffer = " + targetBuffer);
    }

    @Override
    @NonNull
    public AbrStrategyConfiguration getAbrStrategy() {
        return strategyConfiguration;
    }

    @Override
    public void setAbrStrategy(@NonNull AbrStrategyConfiguration abrStrategyConfiguration) {
        strategyConfiguration = abrStrategyConfiguration;

        // The configuration is serialized to JSON and assigned directly as the strategy value.
        javascript.execute(PLAYER_ABR_JS + ".strategy = " + ValsaFenSerializer.toJson(abrStrategyConfiguration));
    }
}
