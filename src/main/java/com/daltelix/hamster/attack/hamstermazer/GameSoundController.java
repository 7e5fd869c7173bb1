package com.daltelix.hamster.attack.hamstermazer;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Sound for the map and the game screen. One looping sound plays at a time; one-shot sounds each
 * get their own player, released when they finish. MediaPlayer.create returns null on failure;
 * the resulting exception is caught and only printed, leaving the screen silent.
 */
public class GameSoundController {

    private final Activity activity;
    private MediaPlayer repeatedSound = null;

    public GameSoundController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Releases any looping sound first so two loops never overlap.
     */
    public void startPlayingRepeatedly(int rawId) {
        try {
            stopPlaying();
            repeatedSound = MediaPlayer.create(activity, rawId);
            repeatedSound.start();
            repeatedSound.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlaying() {
        if (repeatedSound != null) {
            try {
                repeatedSound.stop();
                repeatedSound.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repeatedSound = null;
        }
    }

    public void startPlayingOnceNormally(int rawId) {
        try {
            MediaPlayer onceSound = MediaPlayer.create(activity, rawId);
            onceSound.setOnCompletionListener(MediaPlayer::release);
            onceSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
