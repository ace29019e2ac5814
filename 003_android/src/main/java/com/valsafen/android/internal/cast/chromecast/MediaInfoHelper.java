package com.valsafen.android.internal.cast.chromecast;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.valsafen.android.api.source.metadata.ChromecastMetadataType;
import com.valsafen.android.internal.util.DateUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoHelper {

    public static MediaInfo createMediaInfo(JSONObject loadRequest) {
        try {
            JSONObject mediaInfo = loadRequest.getJSONObject("media");
            // requests without a contentId yield no MediaInfo
            if (mediaInfo.optString("contentId", "").isEmpty()) return null;
            MediaMetadata mediaMetadata = createMediaMetadata(mediaInfo.optJSONObject("metadata"));
            return new MediaInfo.Builder(mediaInfo.getString("contentId"))
                    .setContentType(mediaInfo.getString("contentType"))
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(mediaMetadata)
                    .build();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static JSONObject createJsonTracks(List<MediaTrack> mediaTrackList) {
        if (mediaTrackList == null) {
            return null;
        }
        JSONArray jsonAudioTracks = new JSONArray();
        JSONArray jsonVideoTracks = new JSONArray();
        JSONArray jsonTextTracks = new JSONArray();
        for (MediaTrack mediaTrack : mediaTrackList) {
            switch (mediaTrack.getType()) {
                case MediaTrack.TYPE_AUDIO:
                    jsonAudioTracks.put(mediaTrack.toJson());
                    break;
                case MediaTrack.TYPE_TEXT:
                    jsonTextTracks.put(mediaTrack.toJson());
                    break;
                case MediaTrack.TYPE_VIDEO:
                    jsonVideoTracks.put(mediaTrack.toJson());
                    break;
            }
        }
        JSONObject jsonTracks = new JSONObject();
        try {
            jsonTracks.put("audioTracks", jsonAudioTracks);
            jsonTracks.put("textTracks", jsonTextTracks);
            jsonTracks.put("videoTracks", jsonVideoTracks);
        } catch (JSONException ignore) {}
        return jsonTracks;
    }

    /**
     * Creates a MediaMetadata object from a JSONObject. If the json has metadataType, it will
     * be used for the .getType method of the MediaMetadata object. Otherwise the generic type
     * is used. An "images" property can contain a list to add several
     * images. Each image can be a string specifying an URI of the image, or a JSONObject with a
     * set of WebImage properties.
     */
    @NonNull
    private static MediaMetadata createMediaMetadata(JSONObject metaDataJson) throws JSONException {
        if (metaDataJson == null) return null;

        // Figure out which MediaType should be used for the MediaMetadata
        int mediaType = getMediaType(metaDataJson);

        MediaMetadata mediaMetadata = new MediaMetadata(mediaType);
        Iterator<String> keys = metaDataJson.keys();

        while( keys.hasNext() ) {
            String key = keys.next();
            Object val = metaDataJson.get(key);
            switch (key) {
                // skip property if type or metadataType
                case "type":
                case "metadataType":
                    continue;
                case "images":
                    if (val instanceof JSONArray) {
                        JSONArray images = (JSONArray)val;
                        for (int i = 0; i < images.length(); i++) {
                            mediaMetadata.addImage(getWebImage(images.get(i)));
                        }
                    }
                    continue;
                case "releaseDate":
                    Calendar serializedReleaseDate = DateUtil.parseSimpleDateStringToCalendar(val.toString());
                    mediaMetadata.putDate(key, serializedReleaseDate);
                    // should not break to add this as a string as well

            }
            mediaMetadata.putString(key, val.toString());
        }
        return mediaMetadata;
    }

    @NonNull
    private static WebImage getWebImage(Object imageFromJsonArray) throws JSONException {
        if (imageFromJsonArray instanceof JSONObject) {
            return new WebImage((JSONObject)imageFromJsonArray);
        } else {
            return new WebImage(Uri.parse(String.valueOf(imageFromJsonArray)));
        }
    }

    /**
     * Gets the MediaType from the metadataType JSON field. If that field is not set or not
     * recognized, it will just assign generic.
     */
    private static int getMediaType(JSONObject metaDataJson) throws JSONException {
        ChromecastMetadataType metadataType =ChromecastMetadataType.fromName(metaDataJson.optString("metadataType",null));
        if (metadataType != null) {
            return metadataType.getNativeType();
        }
        return ChromecastMetadataType.GENERIC.getNativeType();
    }
}
