/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Downloads, keeps and releases offline licenses. downloadLicense builds a key request from the scheme data of
 * the helper's DRM system, asks the MediaDrmCallback for the license and fails when the callback fails or
 * answers nothing; the license is kept under a new random key set id, which it returns. There is no content
 * decryption module behind FrameworkMediaDrm, so the key request carries the scheme data as it is and the
 * helper keeps the licenses itself. releaseLicense drops one (and fails for an id it does not hold); release
 * drops them all.
 */
package com.google.android.exoplayer2.drm;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

    private final UUID uuid;
    private final MediaDrmCallback callback;
    private final Map<ByteBuffer, byte[]> licenses = new HashMap<>();

    public OfflineLicenseHelper(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                HashMap<String, String> optionalKeyRequestParameters) {
        this.uuid = uuid;
        this.callback = callback;
    }

    public synchronized byte[] downloadLicense(DrmInitData drmInitData) throws DrmSession.DrmSessionException {
        DrmInitData.SchemeData schemeData = drmInitData.get(uuid);
        if (schemeData == null) {
            throw new DrmSession.DrmSessionException("No DRM init data for scheme " + uuid);
        }
        byte[] license;
        try {
            license = callback.executeKeyRequest(uuid, new ExoMediaDrm.KeyRequest(schemeData.data, ""));
        } catch (Exception e) {
            throw new DrmSession.DrmSessionException(e);
        }
        if (license == null || license.length == 0) {
            throw new DrmSession.DrmSessionException("The license server sent no license");
        }
        UUID id = UUID.randomUUID();
        byte[] keySetId = ByteBuffer.allocate(16).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).array();
        licenses.put(ByteBuffer.wrap(keySetId.clone()), license);
        return keySetId;
    }

    public synchronized void releaseLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
        if (licenses.remove(ByteBuffer.wrap(offlineLicenseKeySetId)) == null) {
            throw new DrmSession.DrmSessionException("No offline license for this key set id");
        }
    }

    public synchronized void release() {
        licenses.clear();
    }
}
