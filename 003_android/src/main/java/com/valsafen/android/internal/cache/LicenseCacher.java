/*
 * Serves JavaScript calls for offline DRM licenses. cacheLicense decodes the DRM setup and the
 * base64 PSSH data, builds an ExoPlayer OfflineLicenseHelper for the key system and downloads the
 * license on a background task. On success the helper is kept in a map under the base64 key set
 * id, and the raw id goes back through the callback handler. evictLicense and reset look the
 * helper up by that same base64 string, so they act only on licenses cached by this instance.
 */
package com.valsafen.android.internal.cache;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.valsafen.android.internal.bridge.BytesJavaScriptCallback;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.bridge.JavaScriptCallbackInterface;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;
import com.valsafen.android.internal.exoplayer.drm.MediaDrmCallbackHelper;
import com.valsafen.android.internal.exoplayer.dto.DrmInitializer;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LicenseCacher {
    private static final String TAG = "LicenseCacher";
    /**
     * Results go back to JavaScript through this handler and are matched by callback id.
     */
    private final JavaScriptCallbackHandler callbackHandler;
    private final String userAgent;
    /**
     * Keyed by the base64 key set id made in cacheLicense; each entry keeps its helper until reset
     * releases it and removes the entry.
     */
    private Map<String, OfflineLicenseHelper<FrameworkMediaCrypto>> licenseHelperList = new HashMap<>();

    LicenseCacher(JavaScript javascript, String userAgent) {
        this.callbackHandler = createCallbackHandler(javascript);
        this.userAgent = userAgent;
    }

    @NonNull
    private JavaScriptCallbackHandler createCallbackHandler(JavaScript javascript) {
        return new JavaScriptCallbackHandler(javascript, "valsafenCacheUtils.cacheCallbackHandler");
    }

    @org.xwalk.core.JavascriptInterface
    @android.webkit.JavascriptInterface
    public void reset(final String keySet) {
        // Unknown key set ids are ignored. Because evictLicense leaves entries in place, a helper
        // stays here after eviction until reset is called.
        if (licenseHelperList.containsKey(keySet)) {
            licenseHelperList.get(keySet).release();
            licenseHelperList.remove(keySet);
        }
    }

    @org.xwalk.core.JavascriptInterface
    @android.webkit.JavascriptInterface
    public void cacheLicense(String json, final String base64PsshBytes, final int callbackId) throws UnsupportedDrmException {
        DrmInitializer drmInitializer = ValsaFenSerializer.fromJson(json, DrmInitializer.class);
        MediaDrmCallback mediaDrmCallback = MediaDrmCallbackHelper.createMediaDrmCallback(drmInitializer.drmConfiguration, userAgent);
        UUID uuid = UUID.fromString(drmInitializer.keySystem.uuid);

        byte[] psshBytes = Base64.decode(base64PsshBytes, Base64.DEFAULT);

        DrmInitData drmInitData = createDrmInitData(drmInitializer, psshBytes);
        BytesJavaScriptCallback callback = new BytesJavaScriptCallback(callbackId, callbackHandler, null);

        // Each call creates a new helper, and with it a new platform MediaDrm, with an empty map
        // of optional key request parameters.
        final OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper = new OfflineLicenseHelper(uuid, (ExoMediaDrm) FrameworkMediaDrm.newInstance(uuid), mediaDrmCallback, new HashMap<>());

        LicenseCachingTask licenseCachingTask = new LicenseCachingTask(
                drmInitData,
                licenseHelper,
                new JavaScriptCallbackInterface<byte[]>() {
                    @Override
                    public void onSucces(byte[] result) {
                        // The id is encoded with Base64.DEFAULT, and that exact string is the key
                        // that evictLicense and reset must be given.
                        String base64OfflineLicenseKeySetId = Base64.encodeToString(result, Base64.DEFAULT);
                        licenseHelperList.put(base64OfflineLicenseKeySetId, licenseHelper);
                        callback.onSucces(result);
                    }

                    @Override
                    public void onError(ErrorCode errorCode, String message) {
                        callback.onError(errorCode, message);
                    }
                });
        licenseCachingTask.execute();
    }

    @org.xwalk.core.JavascriptInterface
    @android.webkit.JavascriptInterface
    public void evictLicense(String base64OfflineLicenseKeySetId, final int callbackId) {
        // For an unknown id no task runs and the callback is never invoked.
        if (licenseHelperList.containsKey(base64OfflineLicenseKeySetId)) {
            byte[] offlineLicenseKeySetId = Base64.decode(base64OfflineLicenseKeySetId, Base64.NO_WRAP);
            VoidJavaScriptCallback callback = new VoidJavaScriptCallback(callbackId, callbackHandler);
            LicenseEvictTask licenseEvictTask = new LicenseEvictTask(offlineLicenseKeySetId, licenseHelperList.get(base64OfflineLicenseKeySetId), callback);
            licenseEvictTask.execute();
        }
    }

    /**
     * Wraps the PSSH bytes in a single scheme entry for the key system UUID and the MIME type.
     */
    private static DrmInitData createDrmInitData(DrmInitializer drmInitializer, byte[] psshBytes) {
        UUID uuid = UUID.fromString(drmInitializer.keySystem.uuid);
        DrmInitData.SchemeData schemeData = new DrmInitData.SchemeData(
                uuid,
                drmInitializer.mimeType,
                psshBytes);
        return new DrmInitData(schemeData);
    }
}
