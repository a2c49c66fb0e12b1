/*
 * An exit dialog that shows a title and a native ad slot, with an apply button and a cancel
 * button. onCreateView inflates a title-less layout, and the generated binder then fills the view
 * fields. onViewCreated sets the HTML title, a transparent window and the cancel and key
 * listeners. Every onResume calls loadAd, which requests the ad once per instance through the
 * adRequested flag and only resumes the ad view on later calls. When the ad-free setting is on,
 * the slot is hidden. Apply notifies cancelListener and tears the ad down, and both buttons
 * dismiss the dialog.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.adcommon.AdListener;
import com.brironix.adcommon.entity.AbsNativeAd;
import com.brironix.adcommon.view.AdView;
import com.brironix.config.AppSettings;
import com.brironix.weather.R;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

public class ExitAdDialogFragment extends BaseTipDialogFragment {

    /**
     * Required view, filled by the generated binder before onViewCreated runs.
     */
    @BindView(R.id.tv_tip_dialog_title)
    TextView tvTitle;

    @BindView(R.id.ad_weather)
    AdView adView;

    /**
     * Nullable because the binder looks this view up as optional.
     */
    @Nullable
    @BindView(R.id.iv_closed_ad)
    TextView iv_closed_ad;

    @BindView(R.id.adview_parent)
    FrameLayout adview_parent;

    /**
     * Set on the first request so a later onResume only resumes the ad. It is cleared again in
     * onDestroy and destroyAd.
     */
    private boolean adRequested = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, so this runs
        // ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_exit_ad_tip, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        // Dismissing with state loss allowed avoids a failure if cancel arrives after the host has
        // saved its state.
        getDialog().setOnCancelListener(this::dismissOnCancel);
        getDialog().setOnKeyListener(ExitAdDialogFragment::isBackKey);

        // The string resource is parsed as HTML, so markup inside it renders as formatted text.
        tvTitle.setText(Html.fromHtml(getString(R.string.tip_alarm_clock)));
        // A fully transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    void dismissOnCancel(DialogInterface dialog) {
        dismissAllowingStateLoss();
    }

    // Consumes the back and menu keys so they do not close the dialog.
    static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both keys fall through to the same return. Any other key returns false and gets the
        // dialog's default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the first time it requests an ad, and after that it resumes the
        // existing one.
        loadAd();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Optional
    @OnClick({R.id.btn_apply})
    void onApplyClick() {
        // Ad teardown happens only when a listener is set, but the dismissal below happens in
        // either case.
        if (cancelListener != null) {
            cancelListener.onClickConfirm();
            pauseAd();
            destroyAd();
        }
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick({R.id.btn_cancle})
    void onCancelClick() {
        dismissAllowingStateLoss();
    }

    public void loadAd() {
        if (!AppSettings.isAdFree()) {
            try {
                // First call: mark the request and start it. Later calls, for example after a
                // pause and resume, take the else branch.
                if (!adRequested) {
                    adRequested = true;
                    adView.requestAd(false, getContext().getResources().getString(R.string.ad_position_weather_a_exit_application), AppSettings.isAdFree(), adview_parent);
                    // The slot is revealed only from onAdLoaded. On an error its visibility stays
                    // as it was.
                    adView.setOnAdListener(new AdListener() {
                        @Override
                        public void onError(AbsNativeAd nativeAd, Object error) {

                        }

                        @Override
                        public void onAdLoaded(AbsNativeAd adBase) {
                            showAd();
                        }

                        @Override
                        public void onClickAd(AbsNativeAd adBase) {

                        }
                    });
                } else {
                    adView.resume();
                }

            } catch (Exception e) {
            }
        } else {
            hideAd();
        }
    }

    /**
     * Has no effect when the ad-free setting is on.
     */
    private void pauseAd() {
        if (!AppSettings.isAdFree()) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the once-only flag so that a later loadAd on this instance would request a new
        // ad.
        adRequested = false;
    }

    private void destroyAd() {
        // Takes effect only when the ad-free setting is on and the ad view is bound. It hides the
        // slot, destroys the ad view and clears adRequested.
        if (AppSettings.isAdFree() && adView != null) {
            try {
                pauseAd();
                hideAd();
                adView.destory();
                adRequested = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the ad view and its container are hidden so that no empty frame remains.
     */
    private void hideAd() {
        adView.setVisibility(View.GONE);
        adview_parent.setVisibility(View.GONE);
    }

    private void showAd() {
        adView.setVisibility(View.VISIBLE);
        adview_parent.setVisibility(View.VISIBLE);
    }
}
