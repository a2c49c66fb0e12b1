package com.brironix.alarmclock.background;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.brironix.alarmclock.Alarm;
import com.brironix.alarmclock.alarms.AlarmController;
import com.google.gson.Gson;

import java.util.HashSet;

/**
 * Started at boot (BootCompletedReceiver): the system forgot the alarms, so every alarm that was
 * set (AlarmController keeps them) is set again.
 */
public class OnBootUpAlarmScheduler extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences("alarms", MODE_PRIVATE);
        AlarmController controller = new AlarmController(this, null);
        for (String id : prefs.getStringSet("set_alarms", new HashSet<String>())) {
            controller.processAlarm(new Gson().fromJson(prefs.getString("alarm_" + id, null), Alarm.class));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
