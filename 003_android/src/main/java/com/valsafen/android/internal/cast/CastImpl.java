/*
 * Implements the Cast API by delegating to a single ChromecastImpl built from the context,
 * JavaScript bridge, event dispatcher and cast strategy. Construction fails with
 * ChromecastException if that ChromecastImpl cannot be created. Lifecycle calls are forwarded to
 * it: pause only while casting, resume and destroy unconditionally.
 */
package com.valsafen.android.internal.cast;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.internal.cast.chromecast.ChromecastException;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;

public class CastImpl implements Cast {

  @NonNull
  private final ChromecastImpl chromecast;

  public CastImpl(Context context,
                  JavaScript javaScript,
                  DefaultPlayerEventDispatcher defaultPlayerEventDispatcher,
                  CastStrategy castStrategy) throws ChromecastException {
    this.chromecast = new ChromecastImpl(context, javaScript, defaultPlayerEventDispatcher, castStrategy);
  }

  @Override
  @NonNull
  public ChromecastImpl getChromecast() {
    return chromecast;
  }

  @Override
  public boolean isCasting() {
    return chromecast.isCasting();
  }
  
  public void onPause() {
    // Pause is forwarded only during an active cast session. Otherwise it is ignored.
    if (!chromecast.isCasting()) {
      return;
    }
    chromecast.onPause();
  }

  public void onResume() {
    chromecast.onResume();
  }
  
  public void onDestroy() {
    chromecast.onDestroy();
  }

}
