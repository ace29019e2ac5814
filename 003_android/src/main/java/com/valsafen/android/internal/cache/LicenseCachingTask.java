/*
 * Downloads an offline license off the main thread and reports the result on the main thread.
 * doInBackground asks the helper for the license and turns any exception into null. onPostExecute
 * then reports a null result as an UNKNOWN error and any other result as success carrying the key
 * set id bytes.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.JavaScriptCallbackInterface;

public class LicenseCachingTask extends AsyncTask<Void, Void, byte[]> {

    private final DrmInitData drmInitializer;
    private final JavaScriptCallbackInterface callback;
    private final OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper;

    LicenseCachingTask(DrmInitData drmInitializer, OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper, JavaScriptCallbackInterface callback) {
        this.drmInitializer = drmInitializer;
        this.licenseHelper = licenseHelper;
        this.callback = callback;
    }

    @Override
    protected byte[] doInBackground(Void... voids) {
        // Every exception, not only DRM ones, collapses to null, so its cause is not passed on to
        // the callback.
        try {
            return licenseHelper.downloadLicense(drmInitializer);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] base64OfflineLicenseKeySetId) {
        if (base64OfflineLicenseKeySetId == null) {
            callback.onError(ErrorCode.UNKNOWN, "license caching error");
        } else {
            callback.onSucces(base64OfflineLicenseKeySetId);
        }
    }
}
