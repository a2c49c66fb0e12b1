/*
 * Shows the shared tip layout with a native ad's title as its text; its single button only
 * dismisses the dialog.
 */
package com.brironix.weather.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.adcommon.fotoad.NativeAd;
import com.brironix.weather.R;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * The promotion dialog: the title of a loaded picture ad; OK closes it.
 */
public class AdTipDialogFragment extends BaseTipDialogFragment {

    /**
     * Read in onCreateView without a null check, so setNativeAd must be called before the dialog's
     * view is created. It is a plain field, not an argument, so it is not kept when the system
     * recreates the dialog.
     */
    private NativeAd nativeAd;

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(nativeAd.getAdTitle());
        // The state-loss variant lets the click close the dialog even after the host has saved its
        // state.
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
