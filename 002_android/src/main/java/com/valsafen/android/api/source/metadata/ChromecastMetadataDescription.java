/*
 * Keeps Chromecast metadata (images, release date, title, subtitle and type) as entries in the
 * inherited key-value store, writing them under fixed string keys in the field constructor and
 * reading them back with casts in the getters. The nested Builder gathers the values, turning
 * plain image sources into image objects, and hands them to that constructor.
 */
package com.valsafen.android.api.source.metadata;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChromecastMetadataDescription extends MetadataDescription {

    private ChromecastMetadataDescription() {
    }

    private ChromecastMetadataDescription(Map<String, Object> values) {
        super(values);
    }

    // Constructor to create ChromecastMetadataDescription from fields
    public ChromecastMetadataDescription(
            @Nullable List<ChromecastMetadataImage> images,
            @Nullable String releaseDate, @Nullable String title,
            @Nullable String subtitle, @Nullable ChromecastMetadataType type) {
        put("images", images);
        put("releaseDate", releaseDate);
        put("title", title);
        put("subtitle", subtitle);
        // A null type is replaced by GENERIC, so getType returns a non-null value for any object
        // built through this constructor.
        put("type", type == null ? ChromecastMetadataType.GENERIC : type);
    }

    @Nullable
    public List<ChromecastMetadataImage> getImages() {
        List<ChromecastMetadataImage> images = (List<ChromecastMetadataImage>) get("images");
        // Wraps the stored list in a read-only view, so callers cannot add or remove images; null
        // stays null.
        return images == null ? null : Collections.unmodifiableList(images);
    }

    @Nullable
    public String getReleaseDate() {
        return (String) get("releaseDate");
    }

    @Nullable
    public String getTitle() {
        return (String) get("title");
    }

    @Nullable
    public String getSubtitle() {
        return (String) get("subtitle");
    }

    public ChromecastMetadataType getType() {
        return (ChromecastMetadataType) get("type");
    }

    public static class Builder {
        private List<ChromecastMetadataImage> images;
        private String releaseDate;
        private String title;
        private String subtitle;
        private ChromecastMetadataType type;

        public static Builder chromecastMetadata() {
            return new Builder();
        }

        public Builder images(ChromecastMetadataImage... images) {
            // Arrays.asList gives a fixed-size list backed by the given array, so later writes to
            // that array show through.
            this.images = Arrays.asList(images);
            return this;
        }

        /**
         * Each string becomes an image with only its source set, width and height left null; for
         * example images("a", "b") yields two images. A null array makes images.length throw
         * NullPointerException.
         */
        public Builder images(String... images) {
            int imagesCount = images.length;
            List<ChromecastMetadataImage> imageList = new ArrayList<>(imagesCount);

            for (String image : images) {
                imageList.add(new ChromecastMetadataImage(image));
            }
            this.images = imageList;
            return this;
        }

        public Builder type(ChromecastMetadataType type) {
            this.type = type;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ChromecastMetadataDescription build() {
            return new ChromecastMetadataDescription(images, releaseDate, title, subtitle, type);
        }
    }
}
