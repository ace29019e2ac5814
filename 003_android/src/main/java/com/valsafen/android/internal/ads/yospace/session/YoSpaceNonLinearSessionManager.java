/*
 * Session manager for VOD streams; it creates a `SessionNonLinear` and uses only the base class's
 * playback-state reporting. It adds no ID3 handling, so the Yospace session gets no timed-metadata
 * source from this manager.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionNonLinear;

public class YoSpaceNonLinearSessionManager extends YoSpaceSessionManager<SessionNonLinear> {

  protected YoSpaceNonLinearSessionManager(PlayerImpl player, TypedSource yospaceTypedSource, YoSpaceUiHandlerBridge uiBridge) {
    super(player, yospaceTypedSource, uiBridge);
  }

  @Override
  public void createSession(RequestCallback<SessionNonLinear> doneCallback, RequestCallback<Session.State> errorCallback) {
    // Success leads through the base callback to storing, configuring and listening, while any
    // other state reaches `errorCallback`.
    SessionNonLinear.create(createSessionCallback(doneCallback, errorCallback),
        generateSessionProperties());
  }
}
