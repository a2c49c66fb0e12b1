/*
 * A full-screen overlay that promotes a downloadable widget. show() adds it to a parent, and
 * init() inflates and binds the layout, fills the image and text from the WidgetsBean, and
 * requests a native ad; the download panel slides up after its first layout. Tapping the download
 * button starts the download and reports onClickConfirm. Touching the mark area slides the panel
 * down, then reports onCancel and removes the view. The callback is set by show() and cleared when
 * the view leaves the window.
 */
package com.brironix.locker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.base.utils.CommonUtils;

public class DownloadWidgetView extends FrameLayout {

    @BindView(R.id.fragment_popup_icon)
    ImageView mIcon;
    @BindView(R.id.fragment_popup_ad)
    AdView adview;
    @BindView(R.id.fragment_popup_container)
    LinearLayout mContainer;
    @BindView(R.id.fragment_popup_container_parent)
    LinearLayout fragment_popup_container_parent;
    @BindView(R.id.fragment_popup_down)
    TextView mDown;

    @BindView(R.id.ly_download)
    View lyDownloadContainer;

    private WidgetsBean bean;

    public DownloadWidgetView(Context context, WidgetsBean bean) {
        super(context);
        this.bean = bean;
        init(context);
    }

    /**
     * Returns null when viewGroup is null or when building or adding the view throws. The callback
     * is assigned after the constructor, so init() can reach it only through listeners that run
     * later.
     */
    public static DownloadWidgetView show(ViewGroup viewGroup, WidgetsBean bean, Callback callback) {
        if (viewGroup != null) {
            try {
                DownloadWidgetView downloadWidgetView = new DownloadWidgetView(viewGroup.getContext(), bean);
                downloadWidgetView.callback = callback;
                viewGroup.addView(downloadWidgetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return downloadWidgetView;
            } catch (Exception e) {
            }
        }
        return null;
    }


    private void showAnim() {
        if (lyDownloadContainer != null) {
            try {
                // Animating translationY from the panel's full height to 0 starts it just below
                // its laid-out position, so it slides up into place over 300 ms.
                float height = lyDownloadContainer.getHeight();
                ObjectAnimator showAnim = ObjectAnimator.ofFloat(lyDownloadContainer, "translationY", height, 0);
                showAnim.setDuration(300);
                showAnim.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissAnim() {
        if (lyDownloadContainer != null) {
            try {
                float height = lyDownloadContainer.getHeight();
                ObjectAnimator showAnim = ObjectAnimator.ofFloat(lyDownloadContainer, "translationY", 0, height);
                showAnim.setDuration(300);
                // dismiss() runs on both end and cancel, so the view is removed even if the
                // animation is cancelled.
                showAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        dismiss();
                    }
                });
                showAnim.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismiss(){
        // onCancel is called before removeView, because removal detaches the view and
        // onDetachedFromWindow then nulls callback.
        if (callback != null) {
            callback.onCancel();
        }
        try {
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.view_download_widget, this);
        ButterKnife.bind(this);
        // With an empty dialog string, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(bean.getDialogString())) {
            mDown.setText(bean.getDialogString());
        }
        Glide.with(context).load(bean.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.widget_default).error(R.mipmap.widget_default).crossFade().into(mIcon);
        ViewGroup.LayoutParams layoutParams = mIcon.getLayoutParams();
        // Icon height is three quarters of the screen width plus one pixel: a 1080 px wide screen
        // gives (int) 810.0 + 1 = 811.
        layoutParams.height = (int) (CommonUtils.getScreenWidth(getContext()) * 0.75) + 1;
        mIcon.setLayoutParams(layoutParams);
        adview.requestAd(false, context.getString(R.string.ad_position_app_widget_ad), AppSettings.getAdPosition(), mContainer);
        adview.setOnAdListener(new AdListener() {
            @Override
            public void onError(AbsNativeAd ad, Object error) {
            }

            @Override
            public void onAdLoaded(AbsNativeAd ad) {
                try {
                    if (mContainer != null) {
                        mContainer.setVisibility(VISIBLE);
                    }
                    if (fragment_popup_container_parent != null) {
                        // The outer ad frame appears 300 ms after the inner container. The null
                        // check is repeated because the runnable runs later.
                        fragment_popup_container_parent.postDelayed(() -> {
                            if (fragment_popup_container_parent != null) {
                                fragment_popup_container_parent.setVisibility(VISIBLE);
                            }
                        }, 300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClickAd(AbsNativeAd ad) {
                if (callback != null) {
                    callback.onClickAd();
                }
            }
        });
        // Waits for the first layout so getHeight() is non-zero when showAnim reads it; the
        // listener removes itself so the slide-in plays once.
        lyDownloadContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lyDownloadContainer != null) {
                    lyDownloadContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showAnim();
                }
            }
        });
    }


    @OnClick(R.id.fragment_popup_down)
    @Optional
    void onApplyClick(View v) {
        // Disabling the button makes repeat taps on it do nothing.
        v.setEnabled(false);
        Analytics.logEvent("Widget 点击下载");

        if (callback != null) {
            callback.onClickConfirm();
        }
        Analytics.logEvent("Widget","单个点击", bean.getPackageX());
        CommonUtils.startDownload(bean.getDownloadUrl(), getContext());
    }

    @OnTouch(R.id.view_mark)
    boolean onMarkClick(View v) {
        // Android calls touch listeners only on enabled views, so disabling this one keeps the
        // rest of the gesture from starting the dismiss animation again. Returning false leaves
        // the touch unconsumed.
        v.setEnabled(false);
        dismissAnim();
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adview != null) {
            // Pausing the ad and dropping callback here means a dismiss animation that ends after
            // detach reports nothing.
            adview.pause();
        }
        callback = null;
    }

    /**
     * Receiver of confirm, cancel and ad-click events. It may be null, so every use of it is
     * null-checked.
     */
    protected Callback callback;

    public interface Callback {
        void onClickConfirm();

        void onCancel();

        void onClickAd();

    }
}
