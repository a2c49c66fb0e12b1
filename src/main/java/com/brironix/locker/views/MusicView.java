/*
 * Media control strip with previous, play/pause and next buttons. Each click sends the matching
 * media key from a background thread through Instrumentation, updates the play/pause icon, the
 * status text and the spinning artwork, then tells an optional MusicClickListener. The playing
 * flag, which starts true, is the only state the buttons share. It decides whether the middle
 * button sends pause or play, and next and previous always set it back to true.
 */
package com.brironix.locker.views;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironix.weather.R;

public class MusicView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "MusicView";
    private TextView marqueeText;
    private ImageView previous;
    private ImageView pause;
    private ImageView next;
    private ImageView name;
    private MusicClickListener musicClickListener;
    private Animation animation;
    String artistName = "";
    String album = "";
    String track = "";
    /**
     * Starts true, matching the artwork animation that initView begins. It tracks only this view's
     * clicks, not the player's actual state.
     */
    boolean playing = true;
    long duration = 10;
    long position = 10;

    public void setMusicClickListener(MusicClickListener musicClickListener) {
        this.musicClickListener = musicClickListener;
    }

    public interface MusicClickListener {
        void onPrevious();

        void onPause();

        void onNext();

        void onPlay();
    }

    public MusicView(Context context) {
        super(context);
        initView(context);
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout, starts the artwork animation at once because playing starts true, and
     * makes this view the click handler for the three buttons. The name image gets no click
     * handler.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.music_view, this, true);
        marqueeText = (TextView) findViewById(R.id.marqueeText);
        marqueeText.setTextColor(Color.WHITE);
        previous = (ImageView) findViewById(R.id.previous);
        pause = (ImageView) findViewById(R.id.pause);
        next = (ImageView) findViewById(R.id.next);
        name = (ImageView) findViewById(R.id.name);
        // One Animation instance is loaded here and reused each time the artwork restarts.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation);
        name.startAnimation(animation);
        previous.setOnClickListener(this);
        pause.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    /**
     * Sends a key down and up for keycode on a new thread, because
     * Instrumentation.sendKeyDownUpSync refuses to run on the main application thread. Failures
     * are only logged.
     */
    private void startKeyEvent(final int keycode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keycode);
                } catch (Exception e) {
                    Log.e("Exception when sendPointerSync", e.toString());
                }
            }
        };
        thread.start();
    }

    /**
     * Next and previous always set the playing state, the pause icon and the spinning artwork,
     * whatever the state was before. The middle button toggles: while playing, a press sends
     * KEYCODE_MEDIA_PAUSE, shows the play icon and stops the artwork.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                playing = true;
                startKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                // Shows the pause icon, since after a skip the next press of the middle button
                // should pause.
                pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_pause_normal));
                // Clearing before starting restarts the shared animation from its beginning.
                name.clearAnimation();
                name.startAnimation(animation);
                if (musicClickListener != null)
                    musicClickListener.onNext();
                marqueeText.setText(R.string.music_playing);
                break;
            case R.id.previous:
                playing = true;
                startKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_pause_normal));
                name.clearAnimation();
                name.startAnimation(animation);
                if (musicClickListener != null)
                    musicClickListener.onPrevious();
                marqueeText.setText(R.string.music_playing);
                break;
            case R.id.pause:
                // The flag picks the toggle direction and is flipped before the key is sent, so a
                // quick second press goes the other way.
                if (playing) {
                    playing = false;
                    startKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_play_normal));
                    name.clearAnimation();
                    if (musicClickListener != null)
                        musicClickListener.onPause();
                    marqueeText.setText(R.string.music_stop);
                } else {
                    playing = true;
                    startKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
                    pause.setImageDrawable(getResources().getDrawable(R.drawable.icon_music_pause_normal));
                    name.clearAnimation();
                    name.startAnimation(animation);
                    if (musicClickListener != null)
                        musicClickListener.onPlay();
                    marqueeText.setText(R.string.music_playing);
                }
                break;
        }
    }
}
