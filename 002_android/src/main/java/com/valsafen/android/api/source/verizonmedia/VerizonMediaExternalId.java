package com.valsafen.android.api.source.verizonmedia;

import java.util.Arrays;
import java.util.Objects;

/**
 * Identifies Verizon Media assets by the external ids of a user.
 */
public class VerizonMediaExternalId {

    private final String userId;
    private final String[] externalId;

    /**
     * @param userId     the Verizon Media user identifier
     * @param externalId the external identifiers of the assets
     */
    public VerizonMediaExternalId(String userId, String[] externalId) {
        this.userId = userId;
        this.externalId = externalId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaExternalId that = (VerizonMediaExternalId) o;
        return Objects.equals(userId, that.userId) && Arrays.equals(externalId, that.externalId);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(userId) + Arrays.hashCode(externalId);
    }
}
