/*
 * Releases one cached offline license in the background and reports back through a void callback.
 * The helper's releaseLicense call runs in doInBackground, and onPostExecute on the main thread
 * reports success, or a SESSION_ERROR when the call threw.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;

public class LicenseEvictTask extends AsyncTask<Void, Void, Boolean> {
    private final byte[] offlineLicenseKeySetId;
    private final VoidJavaScriptCallback callback;
    private final OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper;

    LicenseEvictTask(byte[] offlineLicenseKeySetId, OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper, VoidJavaScriptCallback callback) {
        this.licenseHelper = licenseHelper;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean success;
        // Any exception counts as failure; either way the helper stays in LicenseCacher's map,
        // since this task does not touch it.
        try {
            licenseHelper.releaseLicense(offlineLicenseKeySetId);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            callback.onSucces();
        } else {
            callback.onError(ErrorCode.SESSION_ERROR, "Unable to release cached license.");
        }
    }
}
