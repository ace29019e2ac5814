/*
 * Plain public-field holder describing one key system, referenced by DrmInitializer.
 */
package com.valsafen.android.internal.exoplayer.dto;

public class KeySystemDescriptionDTO {

    public String uuid;
    public String schemeId;
    public String reverseDomain;
    public String prettyName;
    public String type;
}
