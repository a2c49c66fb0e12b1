/*
 * Builds a tip dialog from a WidgetsBean in the arguments: the bean's title becomes the text and
 * its dialog string becomes the button label. The package the store opens for also comes from the
 * bean.
 */
package com.brironix.weather.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.api.model.WidgetsBean;
import com.brironix.weather.base.utils.CommonUtils;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

/**
 * Asks before downloading a widget app ("INTENT_KEY_DOWN"); confirm opens its store page.
 */
public class DownLoadFragment extends BaseTipDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The caller must put the bean into the arguments under this key before showing. The next
        // lines read it without a null check.
        WidgetsBean bean = getArguments().getParcelable("INTENT_KEY_DOWN");
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(bean.getTitle());
        TextView apply = (TextView) view.findViewById(R.id.btn_apply);
        apply.setText(bean.getDialogString());
        // Confirm runs in order: the inherited cancelListener is told first, then the store opens
        // for the bean's package, then the dialog closes.
        apply.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClickConfirm();
            CommonUtils.openMarket(getContext(), bean.getPackageX());
            dismissAllowingStateLoss();
        });
        return view;
    }
}
