/*
 * Connection states reported to the page, which Gson writes under lowercase names such as
 * "connecting".
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import com.google.gson.annotations.SerializedName;

public enum ChromecastClientState {
  @SerializedName("unavailable")
  UNAVAILABLE,
  @SerializedName("available")
  AVAILABLE,
  @SerializedName("connecting")
  CONNECTING,
  @SerializedName("connected")
  CONNECTED
}
