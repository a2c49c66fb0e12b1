/*
 * A title-less Dialog that is built only through create. create inflates the layout and attaches
 * listeners from helper factories to each star child and to three buttons. Touching a star stores
 * the rating in the rating field; onPrimaryClick sends that rating to the RateListener, while
 * onSecondaryClick and handleClick report the other two answers.
 */
package com.brironix.weather.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brironix.weather.R;

/**
 * Star rating prompt: touching a star chooses 1-5 (0 = none yet), "rate" reports the choice.
 */
public class RateImeDialog extends Dialog {
    private final RateListener listener;
    private ViewGroup stars;
    /**
     * 0 until a star is lifted on; after that, from 1 up to the number of star children.
     */
    private int rating;

    private RateImeDialog(Context context, RateListener listener) {
        super(context);
        this.listener = listener;
    }

    public static RateImeDialog create(Context context, RateListener listener) {
        RateImeDialog dialog = new RateImeDialog(context, listener);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.stars = (ViewGroup) dialog.findViewById(R.id.ll_stars);
        for (int i = 0; i < dialog.stars.getChildCount(); i++)
            dialog.stars.getChildAt(i).setOnTouchListener(RateImeTouchListener.create(dialog));
        dialog.findViewById(R.id.btn_rate).setOnClickListener(RateImePrimaryClickListener.create(dialog));
        dialog.findViewById(R.id.btn_no_thanks).setOnClickListener(RateImeSecondaryClickListener.create(dialog));
        dialog.findViewById(R.id.btn_later).setOnClickListener(RateImeClickListener.create(dialog));
        return dialog;
    }

    void onPrimaryClick(View view) {
        // Sends the stored rating as it is, including 0 when no star was touched.
        listener.onRate(rating);
    }

    void onSecondaryClick(View view) {
        listener.onNoThanks();
    }

    static void handleClick(RateImeDialog dialog, View view) {
        dialog.listener.onLater();
    }

    /** A star touched chooses its rating and lights it and the stars before it. */
    static boolean handleTouch(RateImeDialog dialog, View view, MotionEvent event) {
        // Only the lift sets the rating. Returning true for every event, including ACTION_DOWN,
        // keeps the gesture coming to this star until ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touching the third child gives index 2 and rating 3; children 0 to 2 become selected
            // and the rest are cleared.
            dialog.rating = dialog.stars.indexOfChild(view) + 1;
            for (int i = 0; i < dialog.stars.getChildCount(); i++)
                dialog.stars.getChildAt(i).setSelected(i < dialog.rating);
        }
        return true;
    }

    public interface RateListener {
        void onRate(int rate);

        void onNoThanks();

        void onLater();
    }
}
