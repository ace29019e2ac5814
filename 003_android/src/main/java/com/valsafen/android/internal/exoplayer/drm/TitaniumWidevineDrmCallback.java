/*
 * Fetches DRM licences from a backend that expects a Base64-encoded JSON envelope wrapping the
 * player's key request, and returns the licence taken from the backend's JSON reply. A static
 * factory maps a pre-integration configuration onto the constructor, and the constructor rejects
 * missing required values. For each key request, executeKeyRequest picks the envelope type: a
 * token envelope when an auth token was configured, otherwise a registration envelope with account
 * details and a device description read from android.os.Build. It then sends the envelope through
 * the inherited doRequest. Transport and reply-parsing failures reach the caller as IOException,
 * while failures building the request JSON surface as RuntimeException.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TitaniumWidevineDrmCallback extends AbstractMediaDrmCallback {

    private static final String TAG = "DrmCallback";
    private final String titaniumUrl;
    private final String accountName;
    private final String customerName;
    private final String friendlyName;
    private final String portalId;
    /**
     * Optional. Any non-null value, even an empty string, selects the token envelope, and the
     * constructor does not check it.
     */
    private final String authToken;

    @NonNull
    public static TitaniumWidevineDrmCallback createTitaniumWidevineDrmCallback(DRMPreIntegrationConfiguration drmTitaniumConfiguration) {
        // The cast throws ClassCastException when the configuration is not a
        // TitaniumDRMConfiguration.
        return createTitaniumMediaDrmCallbackHandler((TitaniumDRMConfiguration) drmTitaniumConfiguration);
    }

    @NonNull
    private static TitaniumWidevineDrmCallback createTitaniumMediaDrmCallbackHandler(TitaniumDRMConfiguration drmTitaniumConfiguration) {
        // The licence URL of the configuration's Widevine entry becomes the backend URL, so that
        // entry must be present; the constructor then validates the passed values.
        return new TitaniumWidevineDrmCallback(drmTitaniumConfiguration.getWidevine().getLicenseAcquisitionURL(),
                drmTitaniumConfiguration.getAccountName(),
                drmTitaniumConfiguration.getCustomerName(),
                drmTitaniumConfiguration.getFriendlyName(),
                drmTitaniumConfiguration.getPortalId(),
                drmTitaniumConfiguration.getAuthToken());
    }

    public TitaniumWidevineDrmCallback(String titaniumUrl,
                                       String accountName,
                                       String customerName,
                                       String friendlyName,
                                       String portalId,
                                       String authToken) {
        this.titaniumUrl = titaniumUrl;
        this.accountName = accountName;
        this.customerName = customerName;
        this.friendlyName = friendlyName;
        this.portalId = portalId;
        this.authToken = authToken;

        // friendlyName and authToken are optional and are not checked; every other value must be
        // non-null and non-empty.
        if (this.titaniumUrl == null || this.titaniumUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid Tatinium backend URL specified!");
        }

        if (this.accountName == null || this.accountName.isEmpty()) {
            throw new IllegalArgumentException("No valid accountName specified!");
        }

        if (this.customerName == null || this.customerName.isEmpty()) {
            throw new IllegalArgumentException("No valid customerName specified!");
        }

        if (this.portalId == null || this.portalId.isEmpty()) {
            throw new IllegalArgumentException("No valid portalId specified!");
        }
    }


    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        // The URL is parsed and rebuilt unchanged; no query parameters are added.
        final Uri.Builder builder = Uri.parse(titaniumUrl).buildUpon();
        final Map<String, String> requestProperties = new HashMap<>();
        final byte[] postData;

        // The body is Base64 text rather than raw JSON, hence the plain-text content type.
        requestProperties.put("Content-Type", "text/plain;charset=UTF-8");

        // Token-based authentication is used when a token is present, otherwise device registration data is sent.
        if (this.authToken != null) {
            // The key request is Base64-encoded twice. Its bytes become the Base64 "Payload"
            // string inside the JSON, and the whole JSON text is then Base64-encoded again to form
            // the request body.
            postData = Base64.encode(getTokenDataJSON(request.getData()).getBytes(), Base64.NO_WRAP);
        } else {
            postData = Base64.encode(getDeviceDataJSON(request.getData()).getBytes(), Base64.NO_WRAP);
        }

        final Uri uri = builder.build();

        try {
            byte[] result = doRequest(uri.toString(), postData, requestProperties);
            // The reply must be JSON whose "license" field holds the Base64 licence; a missing
            // field makes getString throw JSONException, which is handled below.
            JSONObject jsonObject = new JSONObject(new String(result));
            return Base64.decode(jsonObject.getString("license"), Base64.NO_WRAP);

        } catch (final FileNotFoundException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("License not found: " + e.getMessage());
        } catch (final IOException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("Error during license acquisition", e);
        } catch (JSONException e) {
            throw new IOException("Error during license acquisition", e);
        }
    }

    /**
     * Builds the registration envelope: the Base64 key request under "Payload", next to the
     * account and device object.
     */
    private String getDeviceDataJSON(byte[] data) {
        try {
            JSONObject parentJson = new JSONObject();
            parentJson.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            parentJson.put("LatensRegistration", getUserInformation());
            return parentJson.toString();
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
    }

    /**
     * With Android's org.json, putting a null value removes the key, so a null friendlyName leaves
     * "FriendlyName" out of the object.
     */
    private JSONObject getUserInformation() {
        JSONObject user = new JSONObject();
        try {
            user.put("CustomerName", customerName);
            user.put("AccountName", accountName);
            user.put("PortalId", portalId);
            user.put("FriendlyName", friendlyName);
            user.put("DeviceInfo", getDeviceInformation());
            return user;
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
    }

    /**
     * Describes the device with fixed DRM identifiers plus the manufacturer, model and primary
     * ABI.
     */
    private JSONObject getDeviceInformation() {
        JSONObject device = new JSONObject();

        String architecture;
        // SUPPORTED_ABIS exists from API 21; its first entry is the preferred ABI. Older devices
        // fall back to the single CPU_ABI value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            architecture = Build.SUPPORTED_ABIS[0];
        } else {
            architecture = Build.CPU_ABI;
        }

        try {
            device.put("FormatVersion", "1");
            device.put("DeviceType", "ANDROID");
            device.put("OSType", architecture);
            device.put("OSVersion", "");
            device.put("DRMProvider", "Google");
            device.put("DRMVersion", "v5.0.0-android");
            device.put("DRMType", "Widevine");
            device.put("DeviceVendor", Build.MANUFACTURER);
            device.put("DeviceModel", Build.MODEL);
            return device;
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
    }

    /**
     * Builds the token envelope, which carries only the Base64 key request and the auth token,
     * with no device data.
     */
    private String getTokenDataJSON(byte[] data) {
        JSONObject json = new JSONObject();
        try {
            json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            json.put("AuthToken", this.authToken);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
    }
}
