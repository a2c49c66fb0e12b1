/*
 * Plays the raw resource chosen with setRawData through a MediaPlayer that draws into a Surface
 * wrapped around this view's SurfaceTexture. start and the texture callbacks share two fields,
 * player and surface, and whichever is created second connects them. As a result, start may be
 * called before or after the texture is ready. Playback begins once the asynchronous preparation
 * finishes, and then the optional callback runs. stop releases the player; when the texture is
 * destroyed, playback stops and the surface is released.
 */
package com.brironix.weather.view.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a looping raw video resource on a TextureView, so the view can fade with setAlpha.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public static class MediaPlayerCallbackAdapter implements MediaPlayerCallback {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
        }
    }

    private MediaPlayer player;
    private MediaPlayerCallback callback;
    private Surface surface;
    /**
     * Must be set before start, which builds the resource URI from it.
     */
    private int rawId;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setRawData(int rawId) {
        this.rawId = rawId;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() throws IOException {
        // Any previous player is released first, so repeated start calls do not leave one running.
        stop();
        player = new MediaPlayer();
        // The android.resource URI names the raw resource by package name and numeric id.
        player.setDataSource(getContext(), Uri.parse("android.resource://" + getContext().getPackageName() + "/" + rawId));
        player.setLooping(true);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (callback != null) {
                callback.onPrepared(mp);
            }
        });
        // Returns at once; playback starts, and the callback runs, in the prepared listener above.
        player.prepareAsync();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        stop();
        surface.release();
        surface = null;
        // Returning true tells TextureView that the texture may be released now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
