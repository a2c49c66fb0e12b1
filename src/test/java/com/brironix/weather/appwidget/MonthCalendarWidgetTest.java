/*
 * Hosts the month calendar widget in Robolectric's widget manager and clicks through it. After
 * sizing, the widget must show this month's label. The previous button steps back one month, two
 * taps on next land one month ahead, and a tap on the label returns to the current month. Expected
 * labels come from month(), built from the current calendar.
 */
package com.brironix.weather.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.brironix.weather.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MonthCalendarWidgetTest {

    @Test
    public void showsThisMonthMovesAndGoesBackToToday() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager host = shadowOf(manager);
        int id = host.createWidget(MonthCalendarWidget.class, R.layout.widget_calendar);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 300);
        // The options are stored, and the provider's options callback is invoked directly with the
        // same 300x300 bundle, so it draws the widget before the first label is read.
        manager.updateAppWidgetOptions(id, size);
        host.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, manager, id, size);
        assertEquals(month(0), label(host, id));

        // Offsets are relative to today's month: this tap gives -1, the two next taps give -1+2 =
        // +1, and the label tap gives 0.
        click(host, id, R.id.prev_month_button);
        assertEquals(month(-1), label(host, id));
        click(host, id, R.id.next_month_button);
        click(host, id, R.id.next_month_button);
        assertEquals(month(1), label(host, id));
        click(host, id, R.id.month_label);
        assertEquals(month(0), label(host, id));
    }

    private static void click(ShadowAppWidgetManager host, int id, int viewId) {
        host.getViewFor(id).findViewById(viewId).performClick();
        // Idling runs the work the click posted, so the label is read after the widget has
        // redrawn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the label from the hosted widget view each time, after the latest update.
     */
    private static String label(ShadowAppWidgetManager host, int id) {
        View view = host.getViewFor(id);
        return ((TextView) view.findViewById(R.id.month_label)).getText().toString();
    }

    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        // Starting from day 1 means adding months never has to adjust a day past the end of a
        // shorter month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return DateFormat.format("MMMM yyyy", c).toString();
    }
}
