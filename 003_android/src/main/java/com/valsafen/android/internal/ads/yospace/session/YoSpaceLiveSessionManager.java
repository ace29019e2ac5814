/*
 * Session manager for live streams that adds ID3-driven timed metadata to the base playback
 * reporting. It owns a `TimedMetadata` source, which the ID3 handler fills from cue exits and
 * which is attached to the session once it is initialised. The base class's success callback runs
 * `configureInitialisedSession` and then `addEventListeners`, so the handler starts listening only
 * after the session has this source. `destroy` shuts down the base parts first, then the handler.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.hls.TimedMetadata;
import com.yospace.util.event.EventSourceImpl;

public class YoSpaceLiveSessionManager extends YoSpaceSessionManager<SessionLive> {

  /**
   * Shared between producer and consumer: `id3Handler` notifies it, and the session reads from it.
   */
  private final EventSourceImpl<TimedMetadata> metadataSource = new EventSourceImpl<>();

  private final YoSpaceID3Handler id3Handler;

  protected YoSpaceLiveSessionManager(PlayerImpl player, TypedSource yospaceTypedSource, YoSpaceUiHandlerBridge uiBridge) {
    super(player, yospaceTypedSource, uiBridge);
    id3Handler = new YoSpaceID3Handler(player.getTextTracks(), metadataSource);
  }

  @Override
  protected void configureInitialisedSession() {
    super.configureInitialisedSession();
    // `session` is non-null here because the base callback assigns it before calling this method.
    session.setTimedMetadataSource(metadataSource);
  }

  @Override
  protected void addEventListeners() {
    super.addEventListeners();
    id3Handler.addEventListeners();
  }

  @Override
  public void createSession(RequestCallback<SessionLive> doneCallback, RequestCallback<Session.State> errorCallback) {
    // The listener built by `createSessionCallback` decides between the done and error paths from
    // the resulting session state.
    SessionLive.create(createSessionCallback(doneCallback, errorCallback),
        generateSessionProperties());
  }

  @Override
  public void destroy() {
    super.destroy();
    id3Handler.destroy();
  }
}
