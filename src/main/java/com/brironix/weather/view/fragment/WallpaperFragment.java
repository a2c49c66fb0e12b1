package com.brironix.weather.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.view.dialog.WallpaperPreviewFragment;
import com.brironix.weather.view.dialog.tips.TipDialogHelper;

/**
 * The widget centre's lock-screen tab: its button turns the weather lock screen on (event 20) and
 * offers the lock-screen styles over the wallpaper (WallpaperPreviewFragment).
 */
public class WallpaperFragment extends Fragment {

    public static WallpaperFragment newInstance() {
        return new WallpaperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(R.string.widget_lock_screen_tip);
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> {
            RxBus.getInstance().post(new EventCodes(20, true));
            TipDialogHelper.show(getChildFragmentManager(), WallpaperPreviewFragment.class);
        });
        return view;
    }
}
