/*
 * create builds a title-less dialog whose submit button sends the field's current text and whose
 * skip button reports a skip; neither handler closes the dialog.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;

import com.brironix.weather.R;

/**
 * In-app feedback: a text to submit, or skip.
 */
public class RateImeFeedbackDialog extends Dialog {

    private RateImeFeedbackDialog(Context context) {
        super(context);
    }

    public static RateImeFeedbackDialog create(Context context, FeedbackListener listener) {
        RateImeFeedbackDialog dialog = new RateImeFeedbackDialog(context);
        // Requested before setContentView, as window features require.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        EditText text = (EditText) dialog.findViewById(R.id.et_feedback);
        // The text is read at click time, so an untouched field submits an empty string.
        dialog.findViewById(R.id.btn_submit).setOnClickListener(v -> listener.onSubmit(text.getText().toString()));
        dialog.findViewById(R.id.btn_skip).setOnClickListener(v -> listener.onSkip());
        return dialog;
    }

    public interface FeedbackListener {
        void onSubmit(String feedback);

        void onSkip();
    }
}
