/*
 * Stores segments in files. The file of each segment reference is both the stream source and sink,
 * a segment's length is its file's length, and discarding a segment deletes its file. One shared
 * instance is exposed statically. Adding a segment to a track or removing it from one does
 * nothing.
 */
package com.valsafen.android.internal.cache;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.exoplayer.SegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CachedSegmentStorage extends SegmentStorage {

    private static SegmentStorage singleTon = new CachedSegmentStorage();

    public static SegmentStorage getCachedSegmentStorage() {
        return singleTon;
    }

    @Override
    public OutputStream getOutputStream(ArrayBufferRef segment) throws IOException {
        return new FileOutputStream(segment.getFile());
    }

    @NonNull
    @Override
    protected InputStream getInputStream(@NonNull ArrayBufferRef ref) throws IOException {
        return new FileInputStream(ref.getFile());
    }

    @Override
    public void onSegmentRemovedFromTrack(ArrayBufferRef segment) {
        //ignore
    }

    @Override
    protected void onSegmentAppendToTrack(ArrayBufferRef segment) {
        //ignore
    }

    @Override
    public int getSegmentLength(ArrayBufferRef ref) {
        // The length is read from the file system on every call rather than stored.
        return (int) ref.getFile().length();
    }

    @Override
    public void onSegmentDiscarded(ArrayBufferRef segment) {
        FileUtil.deleteFile(segment.getFile());
    }
}
