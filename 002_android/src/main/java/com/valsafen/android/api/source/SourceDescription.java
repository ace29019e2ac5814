/*
 * Holds what the player needs to load one piece of content: its typed sources plus optional ads,
 * text tracks, analytics, poster, metadata and VR configuration. Every public constructor and both
 * factory helpers lead into one private constructor, which rejects null sources and swaps null ad,
 * text-track and analytics lists for empty ones. The nested Builder collects values in growing
 * lists, and build copies those lists before constructing. Getters wrap lists in read-only views,
 * and equals and hashCode compare all seven fields.
 */
package com.valsafen.android.api.source;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.source.addescription.AdDescription;
import com.valsafen.android.api.source.addescription.ValsaFenAdDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.metadata.MetadataDescription;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.api.source.vr.VRConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SourceDescription {

    /**
     * Stored by reference, not copied, so a caller who keeps the passed list and changes it also
     * changes what getSources shows.
     */
    private final List<TypedSource> sources;
    /**
     * This list and the next two are never null after construction, because a null argument is
     * replaced by a new empty ArrayList; a non-null list is kept by reference.
     */
    private final List<AdDescription> ads;
    private final List<TextTrackDescription> textTracks;
    private final List<AnalyticsDescription> analytics;
    /**
     * Poster, metadata and VR may stay null, and their getters return them unchanged.
     */
    private final String poster;
    private final MetadataDescription metadata;
    private final VRConfiguration vr;

    //<editor-fold desc="Constructors">
    /**
     * Create a new source description with a single source
     *
     * @param src the source url (must not be null)
     */
    public SourceDescription(String src) {
        // default with no ads
        this(Collections.singletonList(new TypedSource(src)), null, null, null, null);
    }

    /**
     * Create a new source description.
     * <p>
     * Sources are required. If ads, text tracks or poster are to be omitted, please specify null.
     *
     * @param sources    the list of sources (must not be null)
     * @param ads        the list of ads sources, or null
     * @param textTracks the list of text tracks, or null
     * @param poster     the poster url
     */
    public SourceDescription(@NonNull List<TypedSource> sources, @Nullable List<AdDescription> ads, @Nullable List<TextTrackDescription> textTracks, @Nullable String poster) {
        // Passes null for analytics and metadata; the null analytics becomes an empty list in the
        // private constructor.
        this(sources, ads, textTracks, poster, null, null);
    }

    public SourceDescription(@NonNull List<TypedSource> sources, @Nullable List<AdDescription> ads, @Nullable List<TextTrackDescription> textTracks, @Nullable String poster, @Nullable List<AnalyticsDescription> analytics) {
        this(sources, ads, textTracks, poster, analytics, null);
    }

    public SourceDescription(@NonNull List<TypedSource> sources, @Nullable List<AdDescription> ads, @Nullable List<TextTrackDescription> textTracks, @Nullable String poster, List<AnalyticsDescription> analytics, @Nullable MetadataDescription metadata) {
        // Adds a null VR configuration, so VR can only be set through the Builder or carried over
        // by the factory helpers.
        this(sources, ads, textTracks, poster, analytics, metadata, null);
    }

    private SourceDescription(@NonNull List<TypedSource> sources, @Nullable List<AdDescription> ads, @Nullable List<TextTrackDescription> textTracks, @Nullable String poster, List<AnalyticsDescription> analytics, @Nullable MetadataDescription metadata, @Nullable VRConfiguration vrConfiguration) {
        // Only sources is checked. A null list fails here instead of later in getSources, where
        // Collections.unmodifiableList would throw.
        if (sources == null) {
            throw new NullPointerException("sources parameter is not allowed to be null");
        }
        this.sources = sources;
        // Example: new SourceDescription(list, null, null, null) ends with empty ads, text-track
        // and analytics lists, so getAds returns an empty list instead of null.
        this.ads = ads != null ? ads : new ArrayList<>();
        this.textTracks = textTracks != null ? textTracks : new ArrayList<>();
        this.analytics = analytics != null ? analytics : new ArrayList<>();
        this.poster = poster;
        this.metadata = metadata;
        this.vr = vrConfiguration;
    }
    //</editor-fold>

    //<editor-fold desc="Factory methods">
    protected static SourceDescription replaceAds(SourceDescription originalSource, List<AdDescription> ads) {
        // Returns a new description that shares every list and value of the original except ads; a
        // null ads argument becomes an empty list.
        return createSourceDescription(
                originalSource.sources,
                ads,
                originalSource.textTracks,
                originalSource.poster,
                originalSource.analytics,
                originalSource.metadata,
                originalSource.vr);
    }

    /**
     * Works like replaceAds but swaps the sources list; a null sources argument throws
     * NullPointerException from the private constructor.
     */
    protected static SourceDescription replaceSources(SourceDescription source, List<TypedSource> sources) {
        return createSourceDescription(
                sources,
                source.ads,
                source.textTracks,
                source.poster,
                source.analytics,
                source.metadata,
                source.vr);
    }

    @NonNull
    private static SourceDescription createSourceDescription(List<TypedSource> sources, List<AdDescription> ads, List<TextTrackDescription> textTracks, String poster, List<AnalyticsDescription> analytics, MetadataDescription metadata, VRConfiguration vr) {
        return new SourceDescription(sources, ads, textTracks, poster, analytics, metadata, vr);
    }
    //</editor-fold>

    /**
     * Return the list of sources.
     *
     * @return the list of sources
     */
    public List<TypedSource> getSources() {
        // Returns a read-only view, not a copy: add or remove through it throws
        // UnsupportedOperationException, while changes to the underlying list still show.
        return Collections.unmodifiableList(sources);
    }

    /**
     * Return the list of ad descriptions.
     *
     * @return the list of ads
     */
    public List<AdDescription> getAds() {
        return Collections.unmodifiableList(ads);
    }

    /**
     * Return the list of the text tracks.
     *
     * @return the list of text tracks
     */
    public List<TextTrackDescription> getTextTracks() {
        return Collections.unmodifiableList(textTracks);
    }

    /**
     * Return the list of the analytics descriptions.
     *
     * @return the list of analytics
     */
    public List<AnalyticsDescription> getAnalytics() {
        return Collections.unmodifiableList(analytics);
    }

    /**
     * Return the poster image url.
     *
     * @return the poster image url, or null
     */
    @Nullable
    public String getPoster() {
        return poster;
    }

    /**
     * Return the metadata description.
     *
     * @return the metadata description, or null
     */
    @Nullable
    public MetadataDescription getMetadata() {
        return metadata;
    }

    /**
     * Return the VR configuration.
     *
     * @return the VR configuration, or null
     */
    @Nullable
    public VRConfiguration getVRConfiguration() {
        return vr;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal descriptions hash alike;
        // list hashes depend on element order.
        return Objects.hash(sources, ads, textTracks, analytics, poster, metadata, vr);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof is false for null and true for subclasses.
        if (!(obj instanceof SourceDescription)) {
            return false;
        }

        var other = (SourceDescription) obj;
        // Lists compare element by element in order, so the same sources in a different order make
        // two descriptions unequal; a null poster, metadata or VR equals only null.
        return Objects.equals(poster, other.poster)
                && Objects.equals(sources, other.sources)
                && Objects.equals(ads, other.ads)
                && Objects.equals(textTracks, other.textTracks)
                && Objects.equals(analytics, other.analytics)
                && Objects.equals(metadata, other.metadata)
                && Objects.equals(vr, other.vr);
    }

    /**
     * Source description builder.
     */
    public static class Builder {

        /**
         * These lists start empty and only grow: each call appends, so calling sources twice keeps
         * both sets.
         */
        private List<TypedSource> sources = new ArrayList<>();
        private List<AdDescription> ads = new ArrayList<>();
        private List<TextTrackDescription> textTracks = new ArrayList<>();
        private List<AnalyticsDescription> analytics = new ArrayList<>();
        private String poster;
        private MetadataDescription metadata;
        private VRConfiguration vr;

        public static Builder sourceDescription() {
            return new Builder();
        }

        /**
         * Each string becomes a TypedSource with only its url set.
         */
        public static Builder sourceDescription(String... sources) {
            return sourceDescription().sources(sources);
        }

        public static Builder sourceDescription(TypedSource... sources) {
            return sourceDescription().sources(sources);
        }

        /**
         * No VerizonMediaSource overload of sources exists, so this call goes to
         * sources(TypedSource...) and adds them as typed sources.
         */
        public static Builder sourceDescription(VerizonMediaSource... sources) {
            return sourceDescription().sources(sources);
        }

        public Builder sources(String... sources) {
            for (var source : sources) {
                // A null string makes the TypedSource constructor throw NullPointerException at
                // this call.
                this.sources.add(new TypedSource(source));
            }
            return this;
        }

        public Builder sources(TypedSource... sources) {
            // Null elements in the array are not rejected here.
            this.sources.addAll(Arrays.asList(sources));
            return this;
        }

        public Builder ads(AdDescription... ads) {
            this.ads.addAll(Arrays.asList(ads));
            return this;
        }

        public Builder ads(String... ads) {
            for (var ad : ads) {
                // Each string becomes a ValsaFenAdDescription built from that string alone.
                this.ads.add(new ValsaFenAdDescription(ad));
            }
            return this;
        }

        public Builder textTracks(TextTrackDescription... textTracks) {
            this.textTracks.addAll(Arrays.asList(textTracks));
            return this;
        }

        public Builder textTracks(String... textTracks) {
            for (var textTrack : textTracks) {
                // Each string becomes a TextTrackDescription with only src set: not default, and
                // with no kind, language or label; a null string throws NullPointerException.
                this.textTracks.add(new TextTrackDescription(textTrack));
            }
            return this;
        }

        public Builder analytics(AnalyticsDescription... analytics) {
            this.analytics.addAll(Arrays.asList(analytics));
            return this;
        }

        public Builder vrConfiguration(VRConfiguration vrConfiguration) {
            // A later call overwrites the earlier value; poster and metadata behave the same.
            this.vr = vrConfiguration;
            return this;
        }

        public Builder poster(String poster) {
            this.poster = poster;
            return this;
        }

        public Builder metadata(MetadataDescription metadata) {
            this.metadata = metadata;
            return this;
        }

        public SourceDescription build() {
            // Copies each list, so later builder calls do not change a description already built;
            // the builder can be reused, and a second build includes everything added before it.
            return createSourceDescription(new ArrayList<>(sources), new ArrayList<>(ads), new ArrayList<>(textTracks), poster, new ArrayList<>(analytics), metadata, vr);
        }
    }
}
