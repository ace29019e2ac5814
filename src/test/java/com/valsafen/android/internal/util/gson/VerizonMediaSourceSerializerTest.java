package com.valsafen.android.internal.util.gson;

import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A Verizon Media source read from the JSON a host or the page gives. */
public class VerizonMediaSourceSerializerTest {

    @Test
    public void aNullPreplayParameterIsReadAsEmpty() {
        VerizonMediaSource source = ValsaFenSerializer.fromJson(
                "{\"id\":[\"asset\"],\"preplayParameters\":{\"ad\":\"cleardashnew\",\"empty\":null}}", VerizonMediaSource.class);

        assertEquals("cleardashnew", source.getParameters().getData().get("ad"));
        assertEquals("", source.getParameters().getData().get("empty"));
    }
}
