/*
 * Live preplay response; it adds nothing to the shared base fields.
 */
package com.valsafen.android.api.verizonmedia.reponses;

public interface VerizonMediaPreplayLiveResponse extends VerizonMediaPreplayBaseResponse {
}
