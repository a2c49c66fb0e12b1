/*
 * Lock-screen container that holds a landscape and a portrait game view and relays open and close
 * between them and an outer StateListener. Opening takes two steps: toOpen only stores the
 * GameConfig and reports onOpen, and the children change only when updateView(true, …) runs open,
 * which picks one of them by config.isLandscape(). A close from either child calls toClose, which
 * just notifies the outer listener; hiding happens when updateView(false, …) runs close. The
 * container counts as showing, and consumes touches, while either child reports isShowing.
 */
package com.brironix.games.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brironix.adcommon.AdManager;
import com.brironix.games.base.GameConfig;
import com.brironix.locker.view.LockScreenBaseView;
import com.brironix.weather.R;

/**
 * 锁屏游戏容器
 */
public class GamesContainerView extends LockScreenBaseView {
    private final static String TAG = GamesContainerView.class.getSimpleName();
    private GamesLandScapeView gamesLandScapeView;
    private GamesPortraitView gamesPortraitView;
    private StateListener stateListener;
    /**
     * Null until toOpen receives a non-null config, and open() does nothing while it is null. It
     * is never cleared, so a later open reuses the last config.
     */
    private GameConfig config;

    public GamesContainerView(Context context) {
        this(context, null);
    }

    public GamesContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamesContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_games_screen, this);
        setupView();
        setupListener();
        // Each construction asks the AdManager singleton to fetch ad configuration.
        AdManager.instance(getContext()).fetchAdConfigInfo();
    }

    private void setupView() {
        gamesLandScapeView = (GamesLandScapeView) findViewById(R.id.game_land_scape);
        gamesPortraitView = (GamesPortraitView) findViewById(R.id.game_portrait);
    }

    private void setupListener() {
        // Child onOpen events are ignored; only their close is relayed outward.
        gamesLandScapeView.setStateListener(new StateListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {
                toClose();
            }
        });

        gamesPortraitView.setStateListener(new StateListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {
                toClose();
            }
        });
    }

    public void toOpen(GameConfig config) {
        // A null config is ignored entirely: the stored config is kept and no onOpen is sent.
        if (config != null) {
            this.config = config;
            if (stateListener != null) {
                stateListener.onOpen();
            }
        }
    }

    public void toClose() {
        if (stateListener != null) {
            stateListener.onClose();
        }
    }

    /**
     * Example: updateView(true, false) with a landscape config makes the landscape view visible
     * and calls its toOpen(config, false); updateView(false, any) hides both views.
     */
    public void updateView(boolean isOpen, boolean isRotation) {
        if (isOpen) {
            open(isRotation);
        } else {
            close();
        }
    }

    private void open(boolean isRotation) {
        if (config != null) {
            if (config.isLandscape()) {
                gamesLandScapeView.setVisibility(VISIBLE);
                gamesLandScapeView.toOpen(config, isRotation);
            } else {
                gamesPortraitView.setVisibility(VISIBLE);
                gamesPortraitView.toOpen(config, isRotation);
            }
        }
    }

    private void close() {
        // Both children are hidden first, then toClose goes only to those still reporting
        // isShowing, so a child that is not showing is not closed again.
        gamesPortraitView.setVisibility(GONE);
        gamesLandScapeView.setVisibility(GONE);
        if (gamesLandScapeView.isShowing()) {
            gamesLandScapeView.toClose();
        }

        if (gamesPortraitView.isShowing()) {
            gamesPortraitView.toClose();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isShowing() {
        return gamesLandScapeView.isShowing() || gamesPortraitView.isShowing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While either child is showing, touches are consumed here rather than passed to
        // LockScreenBaseView.
        if (isShowing()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

}
