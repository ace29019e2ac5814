/*
 * Refers to a stored byte buffer by a URI string that can be sent as JSON and rebuilt. Gson skips
 * transient fields, so fromJson fills only reference and byteLength; file, uri and id then start
 * null and the getters rebuild them lazily from reference. createReference names a new file under
 * basePath with a random UUID, which later becomes the id as the URI's last path segment.
 */
package com.valsafen.android.internal.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.io.File;
import java.util.UUID;

public class ArrayBufferRef {
    /**
     * -1 means the length has not been set yet.
     */
    private int byteLength = -1;

    @NonNull
    private final String reference;

    @Nullable
    private transient File file;

    @Nullable
    private transient Uri uri;

    @Nullable
    private transient String id;

    private ArrayBufferRef(File file) {
        this.file = file;
        this.uri = Uri.fromFile(file);
        // For a file named by a UUID this is a file: URI ending in that UUID, so getId later
        // returns the UUID.
        this.reference = uri.toString();
    }

    private ArrayBufferRef(Uri uri) {
        this.uri = uri;
        this.reference = uri.toString();
    }

    public static ArrayBufferRef fromJson(String arrayBufferRefJson) {
        return new Gson().fromJson(arrayBufferRefJson, ArrayBufferRef.class);
    }

    public static ArrayBufferRef createReference(File basePath) {
        return new ArrayBufferRef(new File(basePath, generateId()));
    }

    private static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Note: this will not work if the uri points to the basePath!
     */
    @Nullable
    public static String extractIdFromUri(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        return uri.getLastPathSegment();
    }

    public static ArrayBufferRef fromUri(Uri uri) {
        return new ArrayBufferRef(uri);
    }

    public void setByteLength(int byteLength) {
        this.byteLength = byteLength;
    }

    @NonNull
    public String getReference() {
        return reference;
    }

    public int getByteLength() {
        return byteLength;
    }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }

    public File getFile() {
        if (this.file == null) {
            // Built from the URI's path component, so it is only derived once and then reused.
            this.file = new File(this.getUri().getPath());
        }
        return this.file;
    }

    public Uri getUri() {
        if (this.uri == null) {
            this.uri = Uri.parse(this.reference);
        }
        return this.uri;
    }

    public String getId() {
        if (this.id == null) {
            this.id = extractIdFromUri(this.getUri());
        }
        return this.id;
    }
}
