/*
 * Plays a ringtone URI through a looping MediaPlayer on the alarm stream. Each start creates a new
 * player, and stop and release reset and free it.
 */
package com.brironix.alarmclock.ringtone.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Controller class for starting and stopping ringtones.
 */
public final class RingtonePlayer {

    private final Context context;
    private final Uri uri;
    private final AudioManager audioManager;

    private MediaPlayer player;

    public RingtonePlayer(Context context, Uri ringtoneUri) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.uri = ringtoneUri;
    }

    /**
     * A SecurityException or IOException releases the partly prepared player, so start fails
     * silently. Other exceptions propagate.
     */
    public void start() {
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            // At zero alarm volume, the player gets its data source but is never prepared or
            // started, and it is held until stop.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                player.prepare();
                player.start();
            }

        } catch (SecurityException | IOException ignore) {
            release();
        }
    }

    public void stop() {
        if (player != null) {
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }
}
