/*
 * Shows a tip dialog with a transparent background that cannot be cancelled and offers to apply
 * the weather ball. The cancel button logs an analytics event and dismisses. The apply button
 * logs, posts an RxBus event with a true flag, and dismisses. Each path records its own analytics
 * label under the same two categories.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.weather.R;
import com.brironix.weather.base.bus.EventCodes;
import com.brironix.weather.base.bus.RxBus;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

public class WeatherBallTipDialogFragment extends BaseTipDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_weather_ball_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches do not close this dialog, so the buttons are its way to
        // close.
        setCancelable(false);
        // A fully transparent background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getDialog().requestWindowFeature(1);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Analytics.logEvent("天气球", "天气球引导", "点击dialog以外取消");
    }

    @OnClick(R.id.btn_cancel)
    @Optional
    void onCancleClick() {
        Analytics.logEvent("天气球", "天气球引导", "点击取消");
        // dismissAllowingStateLoss lets the dialog close even after the fragment's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_apply)
    @Optional
    void onApplyClick() {
        Analytics.logEvent("天气球", "天气球引导", "点击应用");
        // The event is posted before dismissal, so subscribers receive it while the dialog is
        // still attached.
        RxBus.getInstance().post(new EventCodes(26, true));
        dismissAllowingStateLoss();
    }
}
