/*
 * Keeps a low-importance ongoing foreground notification up while the service runs. For the
 * service's whole lifetime it also listens for the screen turning off. If the "openLock"
 * preference is true at that moment, it launches the lock-screen weather activity. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the service
 * instance.
 */
package com.jaldalin.smweather.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.my.LockActivity;

/**
 * 前台常驻服务：带通知运行；设置里打开锁屏天气（SP "openLock"）时，屏幕一关就打开锁屏天气页
 */
public class NIUService extends Service {

    private static final String CHANNEL_ID = "niu_service";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Screen-off broadcasts reach only receivers registered in code, not ones declared in the
     * manifest, so this receiver has to live inside the running service.
     */
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The preference is read on each screen-off, so toggling the setting takes effect
            // without restarting the service.
            if (SPUtils.getInstance().getBoolean("openLock", false)) {
                Intent lock = new Intent(context, LockActivity.class);
                // NEW_TASK is required because the activity is started from a non-activity
                // context.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the ongoing notification silent.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "天气服务", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次以前台方式启动都要在时限内调用 startForeground
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("天气服务运行中")
                .setOngoing(true)
                .build());
        // After a kill the system recreates the service and calls onStartCommand again with a null
        // intent, which posts the notification again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the service is gone.
        unregisterReceiver(mScreenOffReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
