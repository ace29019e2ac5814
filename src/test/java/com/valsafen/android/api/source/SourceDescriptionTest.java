/*
 * Checks that a built SourceDescription is unaffected when the same builder later gets more
 * sources and text tracks: its one source, its empty text tracks and its hash code all stay as
 * they were.
 */
package com.valsafen.android.api.source;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A source description as a host builds it. */
public class SourceDescriptionTest {

    @Test
    public void aBuiltDescriptionKeepsItsSourcesWhenTheBuilderGoesOn() {
        SourceDescription.Builder builder = SourceDescription.Builder.sourceDescription("https://cdn.example/a.m3u8");
        SourceDescription first = builder.build();
        int hash = first.hashCode();

        builder.sources("https://cdn.example/b.m3u8").textTracks("https://cdn.example/en.vtt");

        assertEquals(1, first.getSources().size());
        assertTrue(first.getTextTracks().isEmpty());
        assertEquals(hash, first.hashCode());
    }
}
