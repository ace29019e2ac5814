/*
 * Base for managing a Yospace analytics session beside a player. `create` picks the subclass by
 * stream type, and the subclass's `createSession` starts the Yospace request. The success callback
 * stores the session, registers it with the UI bridge, wires in the player-state source and
 * analytics listener, and only then subscribes to the player's playing, pause and ended events.
 * Those events become `PlayerState` values carrying the playhead in milliseconds, and while
 * playing a timer adds a playhead update every 250 ms. `destroy` stops the timer, clears the ad
 * UI, shuts down any session and unsubscribes.
 */
package com.valsafen.android.internal.ads.yospace.session;

import android.os.Handler;
import android.os.Looper;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.api.source.ssai.yospace.YoSpaceLogLevelConfiguration;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.yospace.android.hls.analytic.Session;
import com.yospace.hls.player.PlaybackState;
import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.EventSourceImpl;

import java.util.Timer;
import java.util.TimerTask;

public abstract class YoSpaceSessionManager<T extends Session> {

  protected static final String TAG = YoSpaceSessionManager.class.getSimpleName();

  protected final PlayerImpl player;

  /**
   * Null until session creation succeeds; `configureInitialisedSession` and `destroy` rely on
   * this.
   */
  protected T session;

  private final TypedSource yospaceTypedSource;

  private final YoSpaceUiHandlerBridge uiBridge;

  /**
   * Bound to the main looper so that post-execution steps run on the main thread, not on the
   * time-callback or timer thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Stream of player states handed to the session in `configureInitialisedSession`.
   */
  private final EventSourceImpl<PlayerState> playerStateSource = new EventSourceImpl<>();

  /**
   * Non-null only while periodic playhead updates are scheduled.
   */
  private Timer playheadTimer;

  /**
   * A VOD stream type gives the non-linear manager, and any other type gives the live one; the
   * source's SSAI description is assumed to be a `YoSpaceDescription`.
   */
  public static YoSpaceSessionManager create(
      PlayerImpl player,
      TypedSource yospaceTypedSource,
      YoSpaceUiHandlerBridge uiBridge) {
    YoSpaceDescription yoSpaceDescription = (YoSpaceDescription) yospaceTypedSource.getSsai();
    if (yoSpaceDescription.getStreamType() == StreamType.VOD) {
      return new YoSpaceNonLinearSessionManager(player, yospaceTypedSource, uiBridge);
    }
    return new YoSpaceLiveSessionManager(player, yospaceTypedSource, uiBridge);
  }

  protected YoSpaceSessionManager(PlayerImpl player, TypedSource yospaceTypedSource, YoSpaceUiHandlerBridge uiBridge) {
    this.player = player;
    this.yospaceTypedSource = yospaceTypedSource;
    this.uiBridge = uiBridge;
  }

  public T getSession() {
    return session;
  }

  public abstract void createSession(RequestCallback<T> doneCallback, RequestCallback<Session.State> errorCallback);

  /**
   * Order matters: the session is stored before configuration uses it, and player listeners are
   * added only after configuration, so state events start only once the session has its source.
   */
  protected YoSpaceSessionEventListener<T> createSessionCallback(RequestCallback<T> doneCallback, RequestCallback<Session.State> errorCallback) {
    return new YoSpaceSessionEventListener<T>(new RequestCallback<T>() {
      @Override
      public void handleResult(T result) {
        YoSpaceSessionManager.this.session = result;
        uiBridge.addSession(YoSpaceSessionManager.this.session);
        configureInitialisedSession();
        addEventListeners();
        doneCallback.handleResult(result);
      }
    }, errorCallback);
  }


  /**
   * Starts from the source URL and adds one flag bit per enabled log category. Example: with
   * polling and reports enabled, the bits 4 and 16 are added and the rest are skipped.
   */
  Session.SessionProperties generateSessionProperties() {
    Session.SessionProperties properties = new Session.SessionProperties(yospaceTypedSource.getSrc());
    YoSpaceDescription yoSpaceDescription = (YoSpaceDescription) yospaceTypedSource.getSsai();
    YoSpaceLogLevelConfiguration logLevelConfiguration = yoSpaceDescription.getLogLevel();
    // Debug flag bits of the Yospace SDK
    if (logLevelConfiguration.isPollingEnabled()) {
      properties.addDebugFlags(4);
    }
    if (logLevelConfiguration.isId3TagsEnabled()) {
      properties.addDebugFlags(32);
    }
    if (logLevelConfiguration.isParsingEnabled()) {
      properties.addDebugFlags(64);
    }
    if (logLevelConfiguration.isReportsEnabled()) {
      properties.addDebugFlags(16);
    }
    if (logLevelConfiguration.isHttpEnabled()) {
      properties.addDebugFlags(2048);
    }
    if (logLevelConfiguration.isRawXmlEnabled()) {
      properties.addDebugFlags(8);
    }

    return properties;

  }

  /**
   * Subclasses that override this must call super first so that the player-state source and
   * analytics listener are in place.
   */
  protected void configureInitialisedSession() {
    session.setPlayerStateSource(playerStateSource);

    YoSpaceAnalyticListener listener = new YoSpaceAnalyticListener(uiBridge);
    session.addAnalyticListener(listener);
  }

  protected void addEventListeners() {
    player.getPlayerEventDispatcher().addEventProcessor(
        player,
        PlayerEventTypes.PLAYING,
        playingEventEventProcessor);
    player.getPlayerEventDispatcher().addEventProcessor(
        player,
        PlayerEventTypes.PAUSE,
        pauseEventEventProcessor);
    player.getPlayerEventDispatcher().addEventProcessor(
        player,
        PlayerEventTypes.ENDED,
        endedEventEventProcessor);
  }

  /**
   * Cancelling and nulling stops further runs of the timer task and lets `addPlayheadObserver`
   * tell that no timer is active.
   */
  private void removePlayheadObserver() {
    if (playheadTimer != null) {
      playheadTimer.cancel();
      playheadTimer = null;
    }
  }

  /**
   * Any existing timer is cancelled first, so at most one runs. The task fires at once and then
   * every 250 ms on the timer's own thread.
   */
  private void addPlayheadObserver() {
    removePlayheadObserver();
    playheadTimer = new Timer();
    playheadTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        sendPlaybackStateEventWithCurrentTime(PlaybackState.PLAYHEAD_UPDATE);
      }
    }, 0, 250);
  }

  /**
   * The timer is started only after PLAYING has been sent and its post step reaches the main
   * thread, so playhead updates follow the PLAYING state.
   */
  private EventProcessor<PlayingEvent> playingEventEventProcessor = new EventProcessor<PlayingEvent>() {
    @Override
    public void handle(PlayingEvent playingEvent, ExceptionPrintingJSONObject jsonEventData) {
      sendPlaybackStateEventWithCurrentTime(PlaybackState.PLAYING, new Runnable() {
        @Override
        public void run() {
          addPlayheadObserver();
        }
      });
    }
  };

  /**
   * The timer is stopped before PAUSED is sent, so no periodic playhead update is scheduled after
   * this.
   */
  private EventProcessor<PauseEvent> pauseEventEventProcessor = new EventProcessor<PauseEvent>() {
    @Override
    public void handle(PauseEvent pauseEvent, ExceptionPrintingJSONObject jsonEventData) {
      removePlayheadObserver();
      sendPlaybackStateEventWithCurrentTime(PlaybackState.PAUSED);
    }
  };

  private EventProcessor<EndedEvent> endedEventEventProcessor = new EventProcessor<EndedEvent>() {
    @Override
    public void handle(EndedEvent endedEvent, ExceptionPrintingJSONObject jsonEventData) {
      removePlayheadObserver();
      sendPlaybackStateEventWithCurrentTime(PlaybackState.STOPPED);
    }
  };

  /**
   * Converts the player's time in seconds to whole milliseconds by truncation, e.g. 12.3456 s →
   * 12345.6 → 12345. The optional follow-up is posted to the main thread after the state is sent.
   */
  private void sendPlaybackStateEventWithCurrentTime(final PlaybackState playbackState, final Runnable postExecution) {
    player.requestCurrentTime(new RequestCallback<Double>() {
      @Override
      public void handleResult(Double result) {
        Double millis = result * 1000;
        playerStateSource.notify(new PlayerState(playbackState, millis.intValue(), false));
        if (postExecution != null) {
          mainHandler.post(postExecution);
        }
      }
    });
  }

  private void sendPlaybackStateEventWithCurrentTime(final PlaybackState playbackState) {
    sendPlaybackStateEventWithCurrentTime(playbackState, null);
  }

  /**
   * Teardown stops the timer first and shuts down the session only if one was created. Player
   * listeners are removed even when creation never succeeded.
   */
  public void destroy() {
    removePlayheadObserver();
    if (uiBridge != null) {
      uiBridge.clearAdUi();
    }
    if (session != null) {
      session.shutdown();
    }
    player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PLAYING, playingEventEventProcessor);
    player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.PAUSE, pauseEventEventProcessor);
    player.getPlayerEventDispatcher().removeEventProcessor(player, PlayerEventTypes.ENDED, endedEventEventProcessor);
  }

}
