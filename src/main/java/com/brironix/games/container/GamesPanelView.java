/*
 * Builds the whole panel in the constructor: the layout is inflated, an ad banner goes first in
 * the list, and then one text row is added for each entry parsed from games/games.json. A tapped
 * row hands its GameConfig to whatever select listener is set at that moment. The drag icon
 * forwards touches and clicks to a DragIconListener that is set later, and a click also hides the
 * red mark through updateView(false). The red mark only reads the "game_red_mark" preference,
 * which defaults to true, and never writes it.
 */
package com.brironix.games.container;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brironix.games.base.GameConfig;
import com.brironix.weather.R;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.adapter.holder.AdBannerHolderForGameList;
import com.google.gson.Gson;

import java.io.InputStreamReader;

/**
 * The pull-down games panel of the lock screen: its ad banner and the games of assets/games/games.json
 * above a drag icon that carries a red mark until the panel is first opened.
 */
public class GamesPanelView extends LinearLayout {

    public interface DragIconListener {
        void onTouch(View v);

        void onClick();
    }

    public interface OnGameSelectListener {
        void onSelect(GameConfig config);
    }

    private final View dragIcon, redMark;
    private final LinearLayout gameList;
    private OnGameSelectListener onGameSelectListener;

    public GamesPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_games_panel, this);
        gameList = (LinearLayout) findViewById(R.id.ll_games);
        dragIcon = findViewById(R.id.iv_drag);
        redMark = findViewById(R.id.view_red_mark);
        View banner = inflate(context, R.layout.holder_ad_banner, null);
        gameList.addView(banner);
        new AdBannerHolderForGameList(banner).active();
        // A missing or malformed games.json is caught and only printed, so the panel still shows
        // its banner.
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open("games/games.json"), "UTF-8")) {
            for (GameConfig config : new Gson().fromJson(in, GameConfig[].class)) {
                TextView item = (TextView) inflate(context, R.layout.item_game, null);
                item.setText(config.getName());
                // The listener is read at tap time, so rows built before setOnGameSelectListener
                // still reach it; with no listener set, a tap does nothing.
                item.setOnClickListener(v -> {
                    if (onGameSelectListener != null) onGameSelectListener.onSelect(config);
                });
                gameList.addView(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateView(true);
    }

    public void setDragIconListener(DragIconListener listener) {
        dragIcon.setOnTouchListener((v, event) -> {
            listener.onTouch(v);
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            return false;
        });
        dragIcon.setOnClickListener(v -> {
            listener.onClick();
            updateView(false);
        });
    }

    public void setOnGameSelectListener(OnGameSelectListener listener) {
        onGameSelectListener = listener;
    }

    public boolean isShownRedMark() {
        return redMark.getVisibility() == VISIBLE;
    }

    /** Turns the drag icon once round to draw the eye to the panel. */
    public void startRotate() {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        dragIcon.startAnimation(rotate);
    }

    /** Shows the red mark while it has not been cleared. */
    public void updateView(boolean show) {
        // Both conditions must hold: show=false always hides the mark, and show=true hides it too
        // once the preference has been set to false.
        redMark.setVisibility(show && PreferenceUtils.getBoolean(getContext(), "game_red_mark", true) ? VISIBLE : GONE);
    }

    public void updateToHideView() {
        redMark.setVisibility(GONE);
    }
}
