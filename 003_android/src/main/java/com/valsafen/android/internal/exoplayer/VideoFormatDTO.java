/*
 * Describes one video quality as it arrives in JSON, with Gson filling its fields, and turns it
 * into an ExoPlayer video Format with the track id as its id. When pssh is present, it is
 * Base64-decoded into Widevine scheme data for the format's DRM init data.
 */
package com.valsafen.android.internal.exoplayer;

import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

public class VideoFormatDTO {

    private final String containerMimeType;
    private final String codecs;
    private final int bitrate;
    private final float frameRate;
    private int width;
    private int height;
    private String pssh;

    public String getContainerMimeType() {
        return containerMimeType;
    }

    public String getCodecs() {
        return codecs;
    }

    public int getBitrate() {
        return bitrate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPssh() {
        return pssh;
    }

    public Format toExoFormat(String id) {
        DrmInitData drmInitData = null;
        if (pssh != null) {
            DrmInitData.SchemeData schemeData = new DrmInitData.SchemeData(C.WIDEVINE_UUID, containerMimeType, Base64.decode(pssh, Base64.DEFAULT), true);
            drmInitData = new DrmInitData(schemeData);
        }
        // The container MIME type is passed as the sample MIME type, with no max input size and no
        // initialization data.
        return Format.createVideoSampleFormat(id, containerMimeType, codecs, bitrate, Format.NO_VALUE, width, height, frameRate, null, drmInitData);
    }

    /**
     * Private, so instances come only from Gson, which ExoMediaSource uses to parse a JSON array
     * of these.
     */
    private VideoFormatDTO(String containerMimeType, String codecs, int bitrate, float frameRate, int width, int height, String pssh) {
        this.containerMimeType = containerMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.pssh = pssh;
    }
}
