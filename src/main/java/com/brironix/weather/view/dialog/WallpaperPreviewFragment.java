/*
 * Shows a full-width dialog at the bottom of the screen with a swipeable gallery of locker theme
 * previews, each showing the wallpaper passed in the arguments, plus an ad slot. onCreate reads
 * the wallpaper model, and onViewCreated builds the gallery and styles the window. setupGallery
 * fills themeViews in ThemeConstants.themeArr order, so a gallery position is also an index into
 * that array. The download button saves the chosen theme type to AppSettings, posts an RxBus event
 * and dismisses the dialog. A cancel notifies the inherited cancelListener.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.lib.CircleIndicator;
import com.brironix.lib.WGallery;
import com.brironix.locker.model.WallpaperModelList;
import com.brironix.locker.view.themes.LockerThemeView;
import com.brironix.locker.view.themes.ThemeConstants;
import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPreviewFragment extends BaseTipDialogFragment {
    @BindView(R.id.eco_gallery)
    WGallery eco_gallery;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.fragment_popup_ad)
    AdView adview;
    @BindView(R.id.fragment_popup_container)
    LinearLayout mContainer;
    @BindView(R.id.fragment_popup_down)
    TextView mDown;
    @BindView(R.id.fragment_popup_container_parent)
    LinearLayout fragment_popup_container_parent;
    /**
     * This is null when there are no arguments or the key is missing; the previews are then built
     * without a wallpaper.
     */
    private WallpaperModelList.WallpaperModel wallpaperModel;
    /**
     * Holds one prebuilt preview per themeArr entry, in array order; PreviewAdapter serves these
     * as the gallery pages.
     */
    private List<View> themeViews = new ArrayList<>();
    /**
     * currentTheme holds a theme type value, while selectedIndex holds a position in themeArr. For
     * example, if the saved type equals themeArr[2], selectedIndex becomes 2.
     */
    private int currentTheme = 0;
    private int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must put the model under this exact key, or no wallpaper is shown.
            this.wallpaperModel = bundle.getParcelable("INTENT_KEY_DOWN");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        return inflater.inflate(R.layout.fragment_item_wallpaper_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupGallery uses eco_gallery and indicator, so those fields must be set before this
        // call. Any exception inside it is caught and printed, which leaves the gallery without an
        // adapter.
        setupGallery();
        // The window attributes are read, changed and written back with setAttributes.
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width while
        // it sits at the bottom.
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        final Window window = getDialog().getWindow();
        // Removing the decor padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        getDialog().setCancelable(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.down_fragment_alpha)));
        getDialog().getWindow().setWindowAnimations(R.style.download_popup_animation);

        // mContainer is handed to the ad request. The listener registered next makes it and its
        // parent visible once an ad loads.
        adview.requestAd(false, getString(R.string.ad_position_weather_a_app_widget_download), AppSettings.getWidgetDownloadAdOption(), mContainer);
        adview.setOnAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AbsNativeAd ad) {
                try {
                    // The null checks skip views that the unbinder's releaseViews has already set
                    // to null.
                    if (mContainer != null) {
                        mContainer.setVisibility(View.VISIBLE);
                    }
                    if (fragment_popup_container_parent != null) {
                        fragment_popup_container_parent.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(AbsNativeAd ad, Object error) {

            }

            @Override
            public void onClickAd(AbsNativeAd ad) {
            }
        });
    }

    private void setupGallery() {
        try {
            currentTheme = AppSettings.getLockerThemeType();
            themeViews.clear();
            for (int i = 0; i < ThemeConstants.themeArr.length; i++) {
                // If no entry matches the saved type, selectedIndex keeps its earlier value, which
                // is 0 on first use.
                if (currentTheme == ThemeConstants.themeArr[i]) {
                    selectedIndex = i;
                }
                LockerThemeView themeView = new LockerThemeView(getContext()).setType(ThemeConstants.themeArr[i]);
                if (this.wallpaperModel != null) {
                    themeView.refreshWallpaper(this.wallpaperModel.getThumbUrl());
                }
                themeViews.add(themeView);
            }
            // The adapter is attached only after the list is complete, so getCount sees every
            // preview.
            eco_gallery.setAdapter(new PreviewAdapter());
            // Opens the gallery on the saved theme, and the indicator then follows this gallery.
            eco_gallery.setSelection(selectedIndex);
            indicator.setGallery(eco_gallery);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adview is null if the bindings were released before onDestroy.
        if (adview != null) {
            adview.pause();
            adview.destory();
        }
    }

    @OnClick(R.id.fragment_popup_down)
    @Optional
    void onApplyClick(View view) {
        // Disabling the tapped view blocks a second tap before the dialog closes.
        view.setEnabled(false);
        Analytics.logEvent("个性化中心 点击下载壁纸");
        // The listener is notified before the theme is saved.
        if (cancelListener != null) {
            cancelListener.onClickConfirm();
        }
        try {
            // A negative position, for example -1 when nothing is selected, is clamped to 0. A
            // position past the end is clamped to the last index, so with 5 themes a position of 7
            // becomes 4.
            selectedIndex = eco_gallery.getSelectedItemPosition();
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            if (selectedIndex >= ThemeConstants.themeArr.length) {
                selectedIndex = ThemeConstants.themeArr.length - 1;
            }
            // The position is turned back into a theme type through themeArr and then persisted.
            currentTheme = ThemeConstants.themeArr[selectedIndex];
            AppSettings.setLockerThemeType(currentTheme);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The event is posted and the dialog dismissed even if saving threw.
        // dismissAllowingStateLoss allows the dismissal after the state has been saved.
        RxBus.getInstance().post(new EventCodes(64));
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * getView ignores convertView and returns the prebuilt view, so each position always shows its
     * own preview. getItem and getItemId simply return the position.
     */
    private class PreviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return themeViews.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return themeViews.get(position);
        }
    }
}
