/*
 * Shows a home-screen month calendar widget whose displayed month and year live in the default
 * SharedPreferences, so every instance of the widget shares them. Previous and next broadcasts
 * move the stored month by one, and the reset broadcast removes it so that drawing falls back to
 * today. Each of these actions redraws every instance through refreshAllWidgets. updateWidget
 * rebuilds the whole RemoteViews tree each time: it reads the widget's size options to choose a
 * six-row month grid or a one- or two-row mini view of the current week, adds a row of weekday
 * headers and then the day cells, and wires the header buttons to those broadcasts. Adding and
 * removing the widget are logged to Analytics.
 */
package com.brironix.weather.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.brironix.weather.R;
import com.brironix.weather.base.utils.Analytics;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 * 日历小部件
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class MonthCalendarWidget extends AppWidgetProvider {
    /**
     * These action strings must match between the intents built in updateWidget and the checks in
     * onReceive.
     */
    private static final String actionBase = "com.brironix.weather.calendarwidget.action";
    private static final String actionPreviousMonth = actionBase + ".PREVIOUS_MONTH";
    private static final String actionNextMonth = actionBase + ".NEXT_MONTH";
    private static final String actionResetMonth = actionBase + ".RESET_MONTH";

    /**
     * The month key holds a zero-based Calendar.MONTH value (0 is January), and both keys are
     * global rather than kept per widget id.
     */
    private static final String prefMonth = "month";
    private static final String prefYear = "year";

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Logs the event when the first instance of this widget is added.
        Analytics.logEvent("日历widget", "使用情况", "添加小部件");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Analytics.logEvent("日历widget", "使用情况", "移除小部件");
    }

    /**
     * Redraws every widget instance that needs an update.
     *
     * @param context          The {@link Context} in which this receiver is running.
     * @param appWidgetManager The {@link AppWidgetManager} of this provider.
     * @param appWidgetIds     The appWidgetIds for which an update is needed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Iterate over each ID in this App Widget provider
        for (int widgetId : appWidgetIds) {
            // Every id given by the system is redrawn from the same shared month preference.
            updateWidget(context, widgetId);
        }
    }

    /**
     * Redraws every instance of this provider, because a month change in one instance applies to
     * all of them.
     */
    private void refreshAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponent = new ComponentName(context, MonthCalendarWidget.class);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
        for (int widgetId : widgetIds) {
            updateWidget(context, widgetId);
        }
    }

    /**
     * Handles the previous, next and reset month actions and redraws all widgets.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so that the system's update, options and delete broadcasts
        // still reach the matching callbacks; the custom actions are handled after it.
        super.onReceive(context, intent);

        final String action = intent.getAction();

        if (actionPreviousMonth.equals(action)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            Calendar calendar = Calendar.getInstance();
            // Falls back to today's month and year when nothing is stored.
            int currentMonth = sharedPreferences.getInt(prefMonth, calendar.get(Calendar.MONTH));
            int currentYear = sharedPreferences.getInt(prefYear, calendar.get(Calendar.YEAR));

            // Setting day 1 before changing the month stops the lenient Calendar from overflowing;
            // without it, setting February on the 31st would land in early March.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);

            // add carries across the year, so month 0 of 2020 minus one gives month 11 of 2019.
            calendar.add(Calendar.MONTH, -1);

            sharedPreferences.edit()
                    .putInt(prefMonth, calendar.get(Calendar.MONTH))
                    .putInt(prefYear, calendar.get(Calendar.YEAR))
                    .apply();

            refreshAllWidgets(context);
        } else if (actionNextMonth.equals(action)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            Calendar calendar = Calendar.getInstance();
            int currentMonth = sharedPreferences.getInt(prefMonth, calendar.get(Calendar.MONTH));
            int currentYear = sharedPreferences.getInt(prefYear, calendar.get(Calendar.YEAR));

            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, currentMonth);
            calendar.set(Calendar.YEAR, currentYear);

            // Month 11 of 2019 plus one gives month 0 of 2020.
            calendar.add(Calendar.MONTH, 1);

            sharedPreferences.edit()
                    .putInt(prefMonth, calendar.get(Calendar.MONTH))
                    .putInt(prefYear, calendar.get(Calendar.YEAR))
                    .apply();

            refreshAllWidgets(context);
        } else if (actionResetMonth.equals(action)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Removing both keys makes the next draw use the current month again.
            sharedPreferences.edit()
                    .remove(prefMonth)
                    .remove(prefYear)
                    .apply();

            refreshAllWidgets(context);
        }
    }


    /**
     * This is called to update the App Widget when one of the widget's options has changed.
     * 更新时会回调,当更新大小等选项时.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // The options bundle carries the new size, which updateWidget reads back from
        // AppWidgetManager.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Redraw the widget for its new options
        updateWidget(context, appWidgetId);
    }


    private void updateWidget(Context context, int widgetId) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final Resources res = context.getResources();

        // These defaults give the full six-row month view when the manager returns no options.
        boolean shortenMonthLabel = false;
        boolean miniView = false;
        int rowCount = 6;

        Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
        if (options != null) {
            // Both sizes are in dp and are compared with thresholds from integer resources.
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            shortenMonthLabel = minWidth <= res.getInteger(R.integer.max_width_short_month_label_dp);
            // A short widget switches to the mini view: 1 row at or below the smaller height
            // threshold, otherwise 2 rows.
            miniView = minHeight <= res.getInteger(R.integer.max_height_mini_view_dp);
            if (miniView) {
                if (minHeight <= res.getInteger(R.integer.max_height_mini_view_1_row_dp)) {
                    rowCount = 1;
                } else {
                    rowCount = 2;
                }
            }
        }

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);

        Calendar calendar = Calendar.getInstance();
        // Today's day of year and year are captured before the calendar is moved, so that the
        // today cell can be found later.
        final int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        final int currentYear = calendar.get(Calendar.YEAR);

        int currentMonth;
        if (!miniView) {
            // month view
            currentMonth = sharedPreferences.getInt(prefMonth, calendar.get(Calendar.MONTH));
            // Day 1 is set before the month so that the stored month cannot overflow into the next
            // month.
            int currentYr = sharedPreferences.getInt(prefYear, calendar.get(Calendar.YEAR));
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, currentMonth);
            calendar.set(Calendar.YEAR, currentYr);
        } else {
            // mini view
            currentMonth = calendar.get(Calendar.MONTH);
        }

        String formatString;
        if (shortenMonthLabel) {
            formatString = "MMM yy";
        } else {
            formatString = "MMMM yyyy";
        }

        // The label is formatted before the calendar moves back to the start of the grid, so it
        // names the shown month; "MMM yy" is used for narrow widgets.
        updateViews.setTextViewText(R.id.month_label, DateFormat.format(formatString, calendar));

        if (!miniView) {
            // monthview. adjust calendar start date
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Steps back to the Sunday on or before the 1st: if the 1st is a Wednesday (4), it
            // adds 1 − 4 = −3 days. Six rows cover 42 days, which is more than the worst case of 6
            // + 31.
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        } else {
            // Mini-view, set to the current week
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        }

        // Old rows are removed so that repeated updates do not pile rows onto the same container.
        updateViews.removeAllViews(R.id.calendar);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row_header);

        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        // getShortWeekdays is indexed by the Calendar constants 1 to 7, which is why the loop runs
        // from SUNDAY to SATURDAY.
        String[] weekdayLabels = symbols.getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; ++i) {
            RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.widget_cell_header);
            cell.setTextViewText(android.R.id.text1, weekdayLabels[i]);
            row.addView(R.id.row_container, cell);
        }

        updateViews.addView(R.id.calendar, row);


        for (int i = 0; i < rowCount; ++i) {
            row = new RemoteViews(context.getPackageName(), R.layout.widget_row_week);
            for (int j = 0; j < 7; ++j) {

                // The month alone decides whether a cell is "this month"; the today check also
                // compares the year and the day of year.
                final boolean isInCurrentMonth = (calendar.get(Calendar.MONTH) == currentMonth);
                final boolean isToday = (calendar.get(Calendar.YEAR) == currentYear) && isInCurrentMonth && (calendar.get(Calendar.DAY_OF_YEAR) == currentDayOfYear);
                final boolean isFirstOfTheMonth = (calendar.get(Calendar.DAY_OF_MONTH) == 1);

                int layoutId;
                if (isToday) {
                    layoutId = R.layout.widget_cell_today;
                } else if (isInCurrentMonth) {
                    layoutId = R.layout.widget_cell_day_this_month;
                } else {
                    layoutId = R.layout.widget_cell_day;
                }

                RemoteViews cell = new RemoteViews(context.getPackageName(), layoutId);
                cell.setTextViewText(android.R.id.text1, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));

                if (isFirstOfTheMonth) {
                    // The first day of each month also shows that month's abbreviation, so cells
                    // that spill into a neighbouring month stay readable.
                    cell.setTextViewText(R.id.month_label, DateFormat.format("MMM", calendar));
                }
                row.addView(R.id.row_container, cell);

                // increment day
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            updateViews.addView(R.id.calendar, row);
        }

        // update header bar

        // Prev button
        updateViews.setViewVisibility(R.id.prev_month_button, miniView ? View.GONE : View.VISIBLE);
        // The previous and next buttons are hidden in the mini view, but their click intents are
        // still set.
        Intent prevIntent = new Intent(context, MonthCalendarWidget.class);
        prevIntent.setAction(actionPreviousMonth);
        // All three PendingIntents use request code 0; their different actions keep them distinct,
        // and FLAG_UPDATE_CURRENT reuses each one across updates.
        PendingIntent prevPending = PendingIntent.getBroadcast(context, 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews.setOnClickPendingIntent(R.id.prev_month_button, prevPending);

        // Next button
        updateViews.setViewVisibility(R.id.next_month_button, miniView ? View.GONE : View.VISIBLE);
        Intent nextIntent = new Intent(context, MonthCalendarWidget.class);
        nextIntent.setAction(actionNextMonth);
        PendingIntent nextPending = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews.setOnClickPendingIntent(R.id.next_month_button, nextPending);

        // Title
        Intent resetIntent = new Intent(context, MonthCalendarWidget.class);
        resetIntent.setAction(actionResetMonth);
        // Tapping the month label sends the reset action, and the label's bar is hidden when only
        // one row is shown.
        PendingIntent resetPending = PendingIntent.getBroadcast(context, 0, resetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews.setOnClickPendingIntent(R.id.month_label, resetPending);

        // Hide title bar?
        updateViews.setViewVisibility(R.id.month_bar, (rowCount <= 1) ? View.GONE : View.VISIBLE);

        // update widget
        appWidgetManager.updateAppWidget(widgetId, updateViews);
    }
}
