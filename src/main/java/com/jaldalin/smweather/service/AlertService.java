/*
 * Runs as a foreground service whose only job is to show a weather-alert notification. The title
 * is read from the "alertName" entry in the library's default SharedPreferences on each start.
 */
package com.jaldalin.smweather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;

/**
 * 天气预警的前台通知：标题是 WeatherAdapter 存下的 "alertName"
 */
public class AlertService extends Service {

    private static final String CHANNEL_ID = "weather_alert";
    /**
     * This id is distinct from the weather service's ongoing notification (1001), so the two can
     * be shown together.
     */
    private static final int NOTIFICATION_ID = 1002;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "天气预警", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Because the title is read on every start, starting the service again shows a newly saved
        // alert name.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.alert_icon_other)
                .setContentTitle(SPUtils.getInstance().getString("alertName"))
                .build();
        // This must be called soon after a foreground start, or the system stops the app.
        startForeground(NOTIFICATION_ID, notification);
        // The system does not recreate the service after killing it, so only a new start call
        // brings the alert back.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
