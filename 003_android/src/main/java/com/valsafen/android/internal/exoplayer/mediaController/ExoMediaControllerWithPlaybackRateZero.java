package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.TheoExoPlayer;

public class ExoMediaControllerWithPlaybackRateZero extends BaseExoMediaController {
    /*
     * Emulates a playback rate of zero:
     * > Override play() and pause() to still change the stored player's state but remember what was requested by the caller of these methods
     * > When setting rate 0, call pause; when going back from rate 0, call play if play was requested meanwhile
     * > Whenever the paused state changes, call eventForwarder.onPlay()/eventForwarder.onPause()
     * > Return true for isPlaying() while play was requested at rate 0
     * */
    private boolean fakePaused = false;
    private boolean lastPaused = true; // start paused
    private float currentPlaybackRate = 1; // default starting value of ExoPlayer

    public ExoMediaControllerWithPlaybackRateZero(TheoExoPlayer player) {
        super(player);
    }

    @Override
    public boolean isPlaying() {
        // also playing while play was requested at rate zero
        return super.isPlaying() || fakePaused;
    }

    @Override
    public void play() {
        if (currentPlaybackRate == 0) {
            // don't unpause the player
            fakePaused = true;
        } else {
            super.play();
        }
        updatePaused();
    }

    @Override
    public void pause() {
        if (currentPlaybackRate == 0) {
            // don't pause player again
            fakePaused = false;
        } else {
            super.pause();
        }
        updatePaused();
    }

    @Override
    public void setPlaybackRate(float playbackRate) {
        if (playbackRate == 0) {
            // set fakePaused instead
            // also pause player in case it still was playing
            fakePaused = player.getPlayWhenReady() || fakePaused;
            super.pause();
        } else {
            if (fakePaused) {
                // trigger unpausing player
                super.play();
                fakePaused = false;
            }

            super.setPlaybackRate(playbackRate);
        }

        currentPlaybackRate = playbackRate;
        updatePaused();
    }

    private void updatePaused() {
        boolean oldPaused = lastPaused;
        boolean newPaused = !player.getPlayWhenReady() && !fakePaused;
        lastPaused = newPaused;
        if (oldPaused && !newPaused) {
            if (eventForwarder != null) {
                eventForwarder.onPlay();
            }
        } else if (!oldPaused && newPaused) {
            if (eventForwarder != null) {
                eventForwarder.onPause();
            }
        }
    }
}
