/*
 * Obtains a DRM licence in two round trips. It first sends a JSON ticket request with the DRM
 * type, licence type and stream id to the ticket URL. It then sends that ticket together with the
 * Base64 key request to a licence server and Base64-decodes the "license" field of the reply. Gson
 * converts the nested classes to and from the JSON bodies, and both requests share one header map,
 * including the optional session header. The licence server URL comes from the configuration when
 * one is set, and otherwise from the ticket reply; it is stored in a field on every call before
 * use.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.LicenseType;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XstreamWidevineDrmCallback extends AbstractMediaDrmCallback {

    private static final String TAG = "XstrWvDrmCallback";
    private final String licenseAcquisitionURL;
    private final String ticketAcquisitionUrl;
    /**
     * Assigned on each executeKeyRequest call just before the licence request and read only there.
     */
    private String licenseServerUrl;
    private final String streamId;
    private final String sessionId;
    private final LicenseType licenseType;

    // The field names of the following classes are the JSON keys used by Gson.
    private class TicketRequestBody {
        private final String drmType;
        private final String licenseType;
        private final String streamId;

        TicketRequestBody(String drmType, String licenseType, String streamId) {
            this.drmType = drmType;
            this.licenseType = licenseType;
            this.streamId = streamId;
        }
    }

    /**
     * Filled by Gson from the ticket reply; a key missing from the reply leaves its field null.
     */
    private class TicketResponse {
        private final String licenseServerUrl;
        private final String ticket;

        TicketResponse(String licenseServerUrl, String ticket) {
            this.licenseServerUrl = licenseServerUrl;
            this.ticket = ticket;
        }
    }

    private class LicenseRequest {
        private final String ticket;
        private final String payload;

        LicenseRequest(String ticket, String payload) {
            this.ticket = ticket;
            this.payload = payload;
        }
    }

    /**
     * Filled by Gson from the licence reply; only license, a Base64 string, is read afterwards.
     */
    private class LicenseResponse {
        private final String license;
        private final String status;

        LicenseResponse(String license, String status) {
            this.license = license;
            this.status = status;
        }
    }

    @NonNull
    public static XstreamWidevineDrmCallback createXstreamWidevineDrmCallback(DRMPreIntegrationConfiguration drmXstreamConfiguration) {
        // The cast throws ClassCastException when the configuration is not an
        // XstreamConfiguration.
        return createXstreamMediaDrmCallbackHandler((XstreamConfiguration) drmXstreamConfiguration);
    }

    @NonNull
    private static XstreamWidevineDrmCallback createXstreamMediaDrmCallbackHandler(XstreamConfiguration drmXstreamConfiguration) {
        // The Widevine entry is optional. Without it, the licence type and URL stay null, which
        // later means a non-persistent licence and the server URL from the ticket reply.
        LicenseType licenseType = null;
        String licenseAcquisitionURL = null;
        if (drmXstreamConfiguration.getWidevine() != null) {
            licenseType = drmXstreamConfiguration.getWidevine().getLicenseType();
            licenseAcquisitionURL = drmXstreamConfiguration.getWidevine().getLicenseAcquisitionURL();
        }
        return new XstreamWidevineDrmCallback(drmXstreamConfiguration.getSessionId(),
            drmXstreamConfiguration.getTicketAcquisitionUrl(),
            drmXstreamConfiguration.getStreamId(),
            licenseType, licenseAcquisitionURL);
    }

    public XstreamWidevineDrmCallback(String sessionId,
                                      String ticketAcquisitionUrl,
                                      String streamId,
                                      LicenseType licenseType,
                                      String licenseAcquisitionURL) {
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.ticketAcquisitionUrl = ticketAcquisitionUrl;
        this.licenseType = licenseType;
        this.licenseAcquisitionURL = licenseAcquisitionURL;

        // sessionId, licenseType and licenseAcquisitionURL may be null; only the stream id and
        // ticket URL are required.
        if (this.streamId == null || this.streamId.isEmpty()) {
            throw new IllegalArgumentException("No valid streamId specified!");
        }

        if (this.ticketAcquisitionUrl == null || this.ticketAcquisitionUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid ticketAcquisitionUrl specified!");
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        Gson gson = new Gson();

        String payload = Base64.encodeToString(request.getData(), Base64.NO_WRAP);

        // This single header map is sent with both the ticket request and the licence request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Cache-Control", "no-cache");

        if (this.sessionId != null) {
            headers.put("XSSESSION", sessionId);
        }

        // A null licence type, or any value other than PERSISTENT, maps to "non-persistent";
        // PERSISTENT maps to "persistent".
        String licenseTypeString = "non-persistent";
        if (this.licenseType != null) {
            switch (this.licenseType) {
                case PERSISTENT:
                    licenseTypeString = "persistent";
            }
        }

        // With stream id "abc" and no licence type, Gson produces
        // {"drmType":"widevine_modular","licenseType":"non-persistent","streamId":"abc"}.
        TicketRequestBody body = new TicketRequestBody("widevine_modular", licenseTypeString, this.streamId);
        String bodyString = gson.toJson(body);
        byte[] bodyBytes = bodyString.getBytes();

        // The ticket URL is parsed and rebuilt without changes.
        final Uri.Builder builder = Uri.parse(this.ticketAcquisitionUrl).buildUpon();
        final Uri uri = builder.build();
        byte[] ticketResponseBytes = doRequest(uri.toString(), bodyBytes, headers);
        String ticketResponseString = new String(ticketResponseBytes);
        TicketResponse ticketResponse = gson.fromJson(ticketResponseString, TicketResponse.class);

        // A configured license URL takes precedence over the one returned with the ticket.
        if (this.licenseAcquisitionURL != null && !this.licenseAcquisitionURL.isEmpty()) {
            this.licenseServerUrl = this.licenseAcquisitionURL;
        } else {
            this.licenseServerUrl = ticketResponse.licenseServerUrl;
        }

        // The ticket from the first reply is paired with the Base64 key request, which becomes the
        // "payload" key.
        LicenseRequest licenseRequest = new LicenseRequest(ticketResponse.ticket, payload);
        String licenseRequestString = gson.toJson(licenseRequest);

        byte[] licenseResponseBytes = doRequest(licenseServerUrl, licenseRequestString.getBytes(), headers);
        String licenseResponseString = new String(licenseResponseBytes);

        LicenseResponse licenseResponse = gson.fromJson(licenseResponseString, LicenseResponse.class);

        // The decoded licence bytes are returned to the DRM session as the key response.
        byte[] ret = Base64.decode(licenseResponse.license, Base64.NO_WRAP);
        return ret;
    }
}
