/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A media format: a value built by the two factories, equal to another built from the same values (the
 * track code looks formats up by equality).
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Holds only the fields the two factories fill. The library's Format has many more, such as
 * container mime type, metadata and rotation, and this stub's equals and hashCode never compare
 * those.
 */
public final class Format {

    /** A value that is not set. */
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int selectionFlags;
    public final String language;

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize, int width,
                   int height, float frameRate, int channelCount, int sampleRate, List<byte[]> initializationData,
                   DrmInitData drmInitData, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.initializationData = initializationData;
        this.drmInitData = drmInitData;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int width, int height, float frameRate,
                                                 List<byte[]> initializationData, DrmInitData drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, width, height, frameRate, NO_VALUE,
                NO_VALUE, initializationData, drmInitData, 0, null);
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, NO_VALUE, NO_VALUE, NO_VALUE,
                channelCount, sampleRate, initializationData, drmInitData, selectionFlags, language);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Format)) return false;
        Format that = (Format) o;
        return bitrate == that.bitrate && maxInputSize == that.maxInputSize && width == that.width
                && height == that.height && Float.compare(frameRate, that.frameRate) == 0
                && channelCount == that.channelCount && sampleRate == that.sampleRate
                && selectionFlags == that.selectionFlags && Objects.equals(id, that.id)
                && Objects.equals(sampleMimeType, that.sampleMimeType) && Objects.equals(codecs, that.codecs)
                && Objects.equals(language, that.language) && Objects.equals(drmInitData, that.drmInitData)
                && sameInitializationData(initializationData, that.initializationData);
    }

    private static boolean sameInitializationData(List<byte[]> a, List<byte[]> b) {
        if (a == null || b == null) return a == b;
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!Arrays.equals(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sampleMimeType, codecs, bitrate, width, height, frameRate, channelCount, sampleRate,
                selectionFlags, language, drmInitData);
    }
}
