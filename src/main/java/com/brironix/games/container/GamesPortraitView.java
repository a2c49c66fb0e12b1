/*
 * Loads the game URL into a JavaScript-enabled WebView in toOpen and blanks it in toClose; the
 * showing flag records which of the two ran last. The insert-ad view reports its own open and
 * close through a StateListener, which this class maps onto showInsertAd. The close button instead
 * goes to the outer listener from setStateListener, so the container decides when toClose runs.
 */
package com.brironix.games.container;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brironix.games.base.GameConfig;
import com.brironix.weather.R;

/**
 * Plays a game (a web page) upright, the insert ad over it once one loads; its close button tells
 * the container to close.
 */
public class GamesPortraitView extends FrameLayout {
    private final WebView webView;
    private final GameInsertAdView insertAd;
    private StateListener stateListener;
    private boolean showing;

    public GamesPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_game_player, this);
        webView = (WebView) findViewById(R.id.web_game);
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.btn_game_close).setOnClickListener(v -> {
            // Null-checked because the listener is set after construction; a tap before then does
            // nothing.
            if (stateListener != null) stateListener.onClose();
        });
        insertAd = (GameInsertAdView) findViewById(R.id.game_insert_ad);
        insertAd.setStateListener(new StateListener() {
            @Override
            public void onOpen() {
                showInsertAd(true);
            }

            @Override
            public void onClose() {
                showInsertAd(false);
            }
        });
    }

    private void showInsertAd(boolean show) {
        insertAd.setShowing(show);
        insertAd.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void toOpen(GameConfig config, boolean isRotation) {
        showing = true;
        webView.loadUrl(config.getUrl());
        // This only requests the ad; the ad becomes visible when the ad view calls onOpen.
        insertAd.loadAdMethod();
    }

    public void toClose() {
        showing = false;
        // Replaces the game page with an empty one so the game does not keep running after it is
        // closed.
        webView.loadUrl("about:blank");
        showInsertAd(false);
    }

    public boolean isShowing() {
        return showing;
    }
}
