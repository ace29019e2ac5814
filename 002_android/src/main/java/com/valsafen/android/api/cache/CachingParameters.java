/*
 * Holds immutable caching settings: an amount string, an optional expiration date and an optional
 * bandwidth cap. Values are gathered in the nested Builder and passed to the private constructor,
 * which fills in a default amount. The deprecated public constructor reaches the same path with no
 * bandwidth.
 */
package com.valsafen.android.api.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;

/**
 * The caching parameters.
 */
public class CachingParameters {

    /**
     * Used whenever the amount is null, for example when Builder.amount was never called.
     */
    private static final String DEFAULT_AMOUNT = "100%";

    /**
     * Percentage the video should be cached in a playlist.
     * Can be represented by a string containing a number, optionally followed by a percentage sign (eg. "100", or "100%")
     */
    @NonNull
    private final String amount;

    /**
     * Expiration date.
     */
    @Nullable
    private final Date expirationDate;

    /**
     * Average maximum bandwidth in bits per second.
     */
    @Nullable
    private final Long bandwidth;

    /**
     * Delegates with a null bandwidth, so instances made here always report getBandwidth() as
     * null.
     */
    @Deprecated
    public CachingParameters(@NonNull String amount, @Nullable Date expirationDate) {
        this(amount, expirationDate, null);
    }

    private CachingParameters(@NonNull String amount, @Nullable Date expirationDate, @Nullable Long bandwidth) {
        // Despite the parameter annotation, null is accepted here and replaced, which keeps
        // getAmount() non-null for every instance.
        this.amount = amount != null ? amount : DEFAULT_AMOUNT;
        this.expirationDate = expirationDate;
        this.bandwidth = bandwidth;
    }

    @NonNull
    public String getAmount() {
        return amount;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Long getBandwidth() {
        return bandwidth;
    }

    public static class Builder {
        @Nullable
        private String amount;
        @Nullable
        private Date expirationDate;
        @Nullable
        private Long bandwidth;

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }
        public Builder expirationDate(Date expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }
        public Builder bandwidth(Long bandwidth) {
            this.bandwidth = bandwidth;
            return this;
        }
        /**
         * Unset fields reach the constructor as null: a build with nothing set gives amount
         * "100%", no expiration date and no bandwidth.
         */
        public CachingParameters build() {
            return new CachingParameters(amount, expirationDate, bandwidth);
        }
    }
}
