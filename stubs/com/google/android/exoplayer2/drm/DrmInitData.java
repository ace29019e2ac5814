/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The DRM initialization data of a format: scheme data per DRM system. Both are values, equal when they hold
 * equal data.
 */
package com.google.android.exoplayer2.drm;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData {

    private final SchemeData[] schemeDatas;

    public DrmInitData(SchemeData... schemeDatas) {
        this.schemeDatas = schemeDatas;
    }

    /** The scheme data for the given DRM system, or null if there is none. */
    public SchemeData get(UUID uuid) {
        for (SchemeData schemeData : schemeDatas) {
            if (schemeData.uuid.equals(uuid)) {
                return schemeData;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof DrmInitData && Arrays.equals(schemeDatas, ((DrmInitData) o).schemeDatas));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(schemeDatas);
    }

    public static final class SchemeData {

        public final UUID uuid;
        public final String mimeType;
        public final byte[] data;
        public final boolean requiresSecureDecryption;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this(uuid, mimeType, data, false);
        }

        public SchemeData(UUID uuid, String mimeType, byte[] data, boolean requiresSecureDecryption) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
            this.requiresSecureDecryption = requiresSecureDecryption;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SchemeData)) return false;
            SchemeData that = (SchemeData) o;
            return requiresSecureDecryption == that.requiresSecureDecryption && Objects.equals(uuid, that.uuid)
                    && Objects.equals(mimeType, that.mimeType) && Arrays.equals(data, that.data);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uuid, mimeType, requiresSecureDecryption) * 31 + Arrays.hashCode(data);
        }
    }
}
