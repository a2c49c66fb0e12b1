/*
 * Builds an in-memory cursor over the alarms stored in the "alarms" SharedPreferences file. The id
 * set under "set_alarms" is sorted, and each id becomes a row holding the id and the JSON string
 * stored under "alarm_" plus that id. Callers move the cursor, then call getItem, which turns the
 * current row's JSON back into an Alarm with Gson.
 */
package com.brironix.alarmclock.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.brironix.alarmclock.Alarm;
import com.google.gson.Gson;

import java.util.Comparator;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * The set alarms that AlarmController keeps, one row each (its id and the alarm as JSON), in the
 * order of their ids.
 */
public class AlarmCursor extends DataCursor<Alarm> {

    public AlarmCursor(Context context) {
        super(query(context.getSharedPreferences("alarms", Context.MODE_PRIVATE)));
    }

    private static Cursor query(SharedPreferences prefs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "alarm"});
        TreeSet<String> ids = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Puts shorter ids first and breaks ties by string order, so numeric ids sort as
                // numbers: "9" comes before "10", where plain string order would put "10" first.
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        ids.addAll(prefs.getStringSet("set_alarms", new HashSet<String>()));
        for (String id : ids) {
            // An id with no stored JSON still gets a row, with null in the alarm column.
            cursor.addRow(new Object[]{id, prefs.getString("alarm_" + id, null)});
        }
        return cursor;
    }

    @Override
    public Alarm getItem() {
        // Column 1 is the "alarm" column set up in query; index 0 is the id.
        return new Gson().fromJson(getString(1), Alarm.class);
    }
}
