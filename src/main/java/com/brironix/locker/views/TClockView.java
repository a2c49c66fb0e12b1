/*
 * Shows the current date formatted by a SimpleDateFormat pattern in the default locale; the text
 * changes only when setFormat is called, never on its own.
 */
package com.brironix.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date in a date format ("EEEE", "MMMdd" ...).
 */
public class TClockView extends TextView {

    public TClockView(Context context) {
        super(context);
    }

    public TClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(String format) {
        setText(new SimpleDateFormat(format, Locale.getDefault()).format(new Date()));
    }
}
