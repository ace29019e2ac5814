/*
 * Posts and cancels notifications through the API that suits the device's Android version. Below
 * Android O it wraps NotificationManagerCompat. From O on it uses the system NotificationManager
 * and registers the download channel that CacheNotifier's builders name. Only one of the two
 * manager fields is set, and notify and cancel repeat the same version check to pick it.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

public class TheoNotificationManager {

    /**
     * Shared with CacheNotifier, whose builders use this ID so their notifications post to the
     * channel created here on O and later.
     */
    static final String CHANNEL_ID = "valsafen_mediadownloader";
    private static final String CHANNEL_DESCRIPTION = "Downloads media to make it available for offline playback";
    private static final String CHANNEL_NAME = "Media downloader";
    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;

    TheoNotificationManager(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat = NotificationManagerCompat.from(context);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O, so one is created only in this branch. Creating
            // it again with the same ID on each construction is allowed.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);

            notificationManager.createNotificationChannel(channel);
        }
    }

    public void notify(int progressNotificationId, Notification notification) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat.notify(progressNotificationId, notification);
        } else {
            notificationManager.notify(progressNotificationId, notification);
        }
    }

    void cancel(int notificationId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationManagerCompat.cancel(notificationId);
        } else {
            notificationManager.cancel(notificationId);
        }
    }

}
