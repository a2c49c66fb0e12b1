/*
 * Adds a 56 dp round TextView as a non-focusable overlay window, centred vertically on the
 * screen's end edge, when the service is created, and removes it when the service is destroyed. It
 * hands that view to the FloatBallManager singleton so refresh can write the temperature into it.
 * Each start command asks for a refresh. START_STICKY asks the system to recreate the service if
 * it is killed.
 */
package com.brironix.weather.view.floatball;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironix.weather.R;
import com.brironix.weather.base.utils.CommonUtils;

/**
 * Keeps the weather ball, a small round window at the screen edge showing the current
 * temperature, while it runs.
 */
public class FloatWindowService extends Service {

    private TextView ball;

    public static void start(Context context) {
        context.startService(new Intent(context, FloatWindowService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ball = new TextView(this);
        ball.setBackgroundResource(R.drawable.float_ball);
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        // This placeholder stays until the first refresh delivers a temperature.
        ball.setText("--°");
        int size = CommonUtils.dpToPx(this, 56);
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath; the window type depends on
        // the API level.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(ball, params);
        FloatBallManager.getInstance().ball = ball;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FloatBallManager.getInstance().refresh(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The shared reference is cleared before removal, so a refresh that finishes later does
        // not write into a detached view.
        FloatBallManager.getInstance().ball = null;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(ball);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
