package com.valsafen.android.internal.source;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.AdIntegration;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.addescription.SpotXAdDescription;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.util.JavaScript;

import java.util.ArrayList;
import java.util.List;

/**
 * The logic to add required information into a SpotX Ad.
 * The SpotX Ad has a parameter "device" to add information. The parameters `ifa` and `ua` are filled in when missing.
 * `ifa` is the advertising id of the device
 * `ua` is the user agent string
 */
public class SpotXDataEnricher implements AsyncSourceChangePreProcessor {

    public static final RequestCallback NOOP_REQUEST_CALLBACK = (RequestCallback<Object>) result -> {
        //do nothing.
    };

    private JavaScript javaScript;
    private String userAgentString;
    private String advertisingId;

    public SpotXDataEnricher(JavaScript javaScript) {
        this.javaScript = javaScript;
        this.userAgentString = javaScript.getUserAgentString();
        preLoadAdvertisingId();
    }

    private void preLoadAdvertisingId() {
        javaScript.getAdvertisingId(NOOP_REQUEST_CALLBACK);
    }

    public void enrich(SourceDescription sourceDescription, RequestCallback<SourceDescription> processingCompletedCallback) {
        if (advertisingId == null && containsSpotXAds(sourceDescription)) {
            javaScript.getAdvertisingId(new RequestCallback<String>() {
                @Override
                public void handleResult(String advertisingId) {
                    //cache the Ad id for performance
                    SpotXDataEnricher.this.advertisingId = advertisingId;
                    updateSourceDescription(sourceDescription, advertisingId, processingCompletedCallback, userAgentString);
                }
            });
        } else {
            //the advertising id is cached or not needed, so update right away
            updateSourceDescription(sourceDescription, this.advertisingId, processingCompletedCallback, userAgentString);
        }
    }

    private boolean containsSpotXAds(SourceDescription sourceDescription) {
        if (sourceDescription == null || sourceDescription.getAds() == null) {
            return false;
        }

        for (AdDescription ad : sourceDescription.getAds()) {
            if (AdIntegration.SPOTX.equals(ad.getIntegration())) {
                return true;
            }
        }
        return false;
    }

    /**
     * updating the sourceDescription with the required data for the SpotX ads and passing it to the callback
     */
    private void updateSourceDescription(SourceDescription sourceDescription, String advertisingId, RequestCallback<SourceDescription> processingCompletedCallback, String userAgentString) {
        if (sourceDescription == null) {
            return;
        }
        List<AdDescription> updatedAdDescriptions = new ArrayList<>();
        for (AdDescription ad : sourceDescription.getAds()) {
            //only update the spotx ad descriptions
            if (AdIntegration.SPOTX.equals(ad.getIntegration())) {
                updatedAdDescriptions.add(prefillSpotXAdDescription((SpotXAdDescription) ad, userAgentString, advertisingId));
            } else {
                updatedAdDescriptions.add(ad);
            }
        }
        SourceDescription enrichedSourceDescription = SourceDescriptionHelperInternal.createCopyWithOtherAdDescriptions(sourceDescription, updatedAdDescriptions);
        processingCompletedCallback.handleResult(enrichedSourceDescription);
    }


    /**
     * create a new spotX adDescription with the prefilled data
     */
    private SpotXAdDescription prefillSpotXAdDescription(SpotXAdDescription spotXAdDescription, String userAgentString, String advertisingId) {
        SpotXAdDescription.Builder adDescriptionBuilder = SpotXAdDescription.Builder.spotxAdDescription(spotXAdDescription);
        SpotXAdDescription.SpotXData.Builder deviceBuilder = spotXAdDescription.getDevice() != null ?
                SpotXAdDescription.SpotXData.Builder.spotxData(spotXAdDescription.getDevice()) :
                SpotXAdDescription.SpotXData.Builder.spotxData();

        if (spotXAdDescription.getDevice() == null || spotXAdDescription.getDevice().get("ifa") == null) {
            deviceBuilder.param("ifa", advertisingId);
        }
        if (spotXAdDescription.getDevice() == null || spotXAdDescription.getDevice().get("ua") == null) {
            deviceBuilder.param("ua", userAgentString);
        }

        adDescriptionBuilder.device(deviceBuilder.build());

        return adDescriptionBuilder.build();
    }


    @Override
    public void handleNewSource(SourceDescription original, RequestCallback<SourceDescription> callback) {
        this.enrich(original, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription result) {
                callback.handleResult(result);
            }
        });
    }

}
