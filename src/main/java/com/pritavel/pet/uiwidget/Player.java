/*
 * Holds at most one MediaPlayer and reports each step to the inherited listener. play(address)
 * drops any old player and prepares a new one asynchronously. onPrepared starts it, and
 * completion, error or stop release it. The prepared flag guards calls that need a prepared
 * player, and close resets the flag along with the player.
 */
package com.pritavel.pet.uiwidget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * MediaPlayer-backed player. Local paths and URLs are both accepted; the listener hears each
 * state change.
 */
public class Player extends OnPlayMusicInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    public Player() {
    }

    @Override
    public void play(String address) {
        // Each play starts from a fresh MediaPlayer. Any earlier player is released here without
        // an onPlayStop.
        close();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (listener != null) {
            listener.onPlayPrepare();
        }
        try {
            mediaPlayer.setDataSource(address);
            // Preparing runs asynchronously, and playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            close();
            if (listener != null) {
                listener.onPlayFail();
            }
        }
    }

    /** Resumes after pause. */
    @Override
    public void play() {
        // Before preparation finishes, or after close, this does nothing and sends no callback.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            if (listener != null) {
                listener.onPlayStart();
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPlayPause();
            }
        }
    }

    @Override
    public void stop() {
        // With no player this is silent; onPlayStop is sent only when a player was released.
        if (mediaPlayer != null) {
            close();
            if (listener != null) {
                listener.onPlayStop();
            }
        }
    }

    @Override
    public void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        close();
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        if (listener != null) {
            listener.onPlayError();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
