/*
 * Shows the shared tip layout with a button that only dismisses. hasShown reads the preference
 * flag, and nothing in this class writes it.
 */
package com.brironix.weather.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brironix.weather.R;
import com.brironix.weather.base.utils.PreferenceUtils;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * Tells of the widget centre once; its hosts write the "shown" flag when they show it.
 */
public class WidgetTipDialogFragment extends BaseTipDialogFragment {

    public static boolean hasShown(Context context) {
        // Defaults to false, so before the flag is ever written the tip counts as not shown.
        return PreferenceUtils.getBoolean(context, "isHaveShowWidgetTipDataForTabDialog", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
