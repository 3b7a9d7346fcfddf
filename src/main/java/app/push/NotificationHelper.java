/*
 * Wraps a context to post notifications on a single channel with id "default". The constructor
 * registers that channel using Android O channel APIs, and buildNotification targets the same id,
 * so the two must stay in agreement. showNotification then posts a built notification under a
 * caller-chosen id.
 */
package app.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import com.selvivan.R;

public class NotificationHelper extends ContextWrapper {

    public NotificationManager notificationManager;

    @TargetApi(Build.VERSION_CODES.O)
    public NotificationHelper(Context context) {
        super(context);
        // 创建通道
        NotificationChannel defaultChannel = new NotificationChannel("default",
                getString(R.string.title_notification_default_channel), NotificationManager.IMPORTANCE_DEFAULT);
        defaultChannel.setLightColor(Color.GREEN);
        defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Android does not duplicate a channel whose id already exists, so constructing this
        // helper more than once leaves a single channel.
        getNotificationManager().createNotificationChannel(defaultChannel);
    }

    public final NotificationManager getNotificationManager() {
        // The system service is fetched once and cached, including on the constructor's first
        // call.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder buildNotification(String title, String body) {
        // Auto-cancel removes the notification when the user taps it.
        return new Notification.Builder(getApplicationContext(), "default")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(getSmallIcon())
                .setAutoCancel(true);
    }

    public final int getSmallIcon() {
        return R.mipmap.ic_launcher_foreground;
    }

    public void showNotification(int id, Notification.Builder builder) {
        // Posting again with the same id replaces the earlier notification instead of adding a new
        // one.
        getNotificationManager().notify(id, builder.build());
    }
}
