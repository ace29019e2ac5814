/*
 * Turns a TTML cue into an ExoPlayer Cue for rendering. The text comes from the "content" key of
 * the cue's JSON content. IMAGE cues are decoded from Base64 into a bitmap and centred
 * horizontally. Other cues are parsed as HTML, trailing whitespace is trimmed, and a cue that ends
 * up empty yields no Cue. equals and hashCode add the TTML type to the base comparison.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.text.Cue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TextTrackTtmlCueImpl extends TextTrackCueImpl {
    private static final float BITMAP_SIZE_MODIFIER = 1.0f;
    private TtmlType type;

    TextTrackTtmlCueImpl(PlayerEventDispatcher playerEventDispatcher, String JsObjectRef, String id, double startTime, double endTime, JSONObject content, TtmlType type) {
        super(playerEventDispatcher, JsObjectRef, id, startTime, endTime, content);
        this.type = type;
    }

    public TtmlType getType() {
        return type;
    }

    @Nullable
    public Cue toExoCue(float textOutputWidth) {
        String content = getContentString();
        if (content != null && !content.isEmpty()) {
            if (TtmlType.IMAGE == this.getType()) {
                byte[] encodeByte = Base64.decode(content, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                return createImageCue(textOutputWidth, bitmap);
            } else {
                Spanned string = Html.fromHtml(content);
                CharSequence trimmed = trimTrailingWhitespace(string);
                return trimmed.length() > 0 ? createTextCue(trimmed) : null;
            }
        }
        return null;
    }

    /*
     * Exo Cue Creation
     */

    private String getContentString() {
        // getString throws JSONException when the key is missing, which maps to null and makes
        // toExoCue return null.
        try {
            return getContent().getString("content");
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    private Cue createImageCue(float textOutputWidth, Bitmap bitmap) {
        // Width is a fraction of the output width. For example, a 480-pixel bitmap on a 1920-wide
        // output gives width 0.25 and vertical position 0.75, with horizontal position 0.5 and
        // middle anchors. A modifier of 1.0 leaves the ratio unchanged.
        float width = BITMAP_SIZE_MODIFIER * bitmap.getWidth() / textOutputWidth;
        float verticalPosition = 1.0f - width;
        float horizontalPosition = 0.5f;

        return new Cue(bitmap,
                horizontalPosition,
                Cue.ANCHOR_TYPE_MIDDLE,
                verticalPosition,
                Cue.ANCHOR_TYPE_MIDDLE,
                width,
                Cue.DIMEN_UNSET);
    }

    @NonNull
    private Cue createTextCue(CharSequence trimmed) {
        // Uses normal alignment and leaves every position and size unset, so placement falls to
        // the renderer's defaults.
        return new Cue(trimmed,
                Layout.Alignment.ALIGN_NORMAL,
                Cue.DIMEN_UNSET,
                Cue.TYPE_UNSET,
                Cue.TYPE_UNSET,
                Cue.DIMEN_UNSET,
                Cue.TYPE_UNSET,
                Cue.DIMEN_UNSET);
    }

    /**
     * Walks back from the end past whitespace. For example, "ab  " (length 4) checks indices 3 and
     * 2, stops at 1 on 'b' and returns subSequence(0, 2), which is "ab". An all-whitespace or
     * empty input ends at i = -1 and gives an empty sequence. Null gives "".
     */
    private static CharSequence trimTrailingWhitespace(@Nullable CharSequence source) {
        if (source == null) {
            return "";
        }
        int i = source.length();

        // skip trailing space characters
        do {
            i--;
        } while (i >= 0 && Character.isWhitespace(source.charAt(i)));

        return source.subSequence(0, i + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof here, but super.equals still checks getClass, so both cues must be of
        // exactly the same class.
        if (!(o instanceof TextTrackTtmlCueImpl)) return false;
        if (!super.equals(o)) return false;
        TextTrackTtmlCueImpl that = (TextTrackTtmlCueImpl) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type);
    }
}
