/*
 * Holds one media segment: references to its data and its initializer, its time range, its format
 * and a sample offset. It converts these references into DataSpecs for loading. An end-of-stream
 * flag starts false and can only be set, never cleared.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.util.ArrayBufferRef;

public class TheoSegment {

    private final ArrayBufferRef dataRef;
    private final TimeRange timeRange;
    private final ArrayBufferRef initializerRef;
    private final Format format;
    private final long sampleOffsetUs;

    private boolean endOfStream;

    TheoSegment(ArrayBufferRef dataRef,
                TimeRange timeRange,
                Format format,
                ArrayBufferRef initializerRef,
                long sampleOffsetUs) {

        this.dataRef = dataRef;
        this.timeRange = timeRange;
        this.format = format;
        this.initializerRef = initializerRef;

        // Starts false; only tagEndOfStream changes it, and nothing resets it.
        endOfStream = false;

        this.sampleOffsetUs = sampleOffsetUs;
    }

    long getSampleOffsetUs() {
        return sampleOffsetUs;
    }

    /**
     * Returns the uri of the given data spec.
     */
    public static Uri getSegmentUriFromDataSpec(DataSpec dataSpec) {
        return dataSpec.uri;
    }

    Uri getInitializerUri() {
        // The initializer URI is parsed from the reference string, whereas toInitializerDataSpec
        // takes the URI from getUri.
        String uriVal = initializerRef.getReference();
        Uri reference_parsed = Uri.parse(uriVal);

        return reference_parsed;
    }

    TimeRange getTimeRange() {
        return timeRange;
    }

    public Format getFormat() {
        return format;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    void tagEndOfStream() {
        endOfStream = true;
    }

    DataSpec toMediaDataSpec() {

        // The DataSpec names only the URI, so it covers the whole resource with no position or
        // length.
        final DataSpec spec = new DataSpec(dataRef.getUri());

        return spec;
    }

    DataSpec toInitializerDataSpec() {
        DataSpec spec = new DataSpec(initializerRef.getUri());

        return spec;
    }

    ArrayBufferRef getDataRef() {
        return dataRef;
    }
}
