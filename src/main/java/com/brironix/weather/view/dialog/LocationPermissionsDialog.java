/*
 * A non-cancelable, title-less dialog that asks the user about location permission. OK logs an
 * event, notifies cancelListener's confirm callback and dismisses. onCancel logs a cancel event
 * and forwards it to cancelListener. cancelListener comes from the base class and may be null.
 */
package com.brironix.weather.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;
import butterknife.Optional;

import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;
import com.brironix.weather.view.dialog.tips.BaseTipDialogFragment;

public class LocationPermissionsDialog extends BaseTipDialogFragment {
	

	    @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	        // Requested before inflation, because window features cannot be changed after the
	        // content is set.
	        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

	        return inflater.inflate(R.layout.dialog_location_permission, container, false);
	    }

	    @Override
	    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        // Back and outside touches no longer cancel, so onCancel runs only when cancel is
	        // invoked on the dialog some other way.
	        setCancelable(false);
	        Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setWindowAnimations(R.style.dialogWindowAnim);
	    }

	    @Override
	    public void onCancel(DialogInterface dialog) {
	        super.onCancel(dialog);
	        Analytics.logEvent("权限", "定位权限", "取消");
	        if (cancelListener != null) {
	            cancelListener.onCancel();
	        }
	    }

	    @Optional
	    @OnClick({R.id.btn_ok})
	    void onOkClick() {
	        Analytics.logEvent("权限", "定位权限", "点击OK");
	        // The listener is told before dismissal. Without a listener, the dialog only closes.
	        if (cancelListener != null) {
	            cancelListener.onClickConfirm();
	        }
	        dismissAllowingStateLoss();

	    }

}
