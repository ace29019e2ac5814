/*
 * Posts and cancels notifications through the API available on the running device. Below Android O
 * it uses NotificationManagerCompat. On O and later it uses the platform NotificationManager and
 * registers the downloader channel that CacheNotifier's builders reference by CHANNEL_ID. Only one
 * of the two manager fields is set, chosen by the same SDK check that notify and cancel repeat.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class TheoNotificationManager {

    private NotificationManagerCompat notificationManagerCompat;
    private NotificationManager notificationManager;
    static final String CHANNEL_ID = "valsafen_mediadownloader";
    private static final String CHANNEL_NAME = "Media downloader";
    private static final String CHANNEL_DESCRIPTION = "Downloads media to make it available for offline playback";


    TheoNotificationManager(Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            notificationManagerCompat = NotificationManagerCompat.from(context);
        } else {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification needs a registered channel. Creating a channel whose
            // id already exists does not create a duplicate, so each construction can repeat this
            // call.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * CacheNotifier passes both progress and status ids here, despite the parameter name.
     */
    public void notify(int progressNotificationId, Notification notification) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            this.notificationManagerCompat.notify(progressNotificationId, notification);
        } else {
            this.notificationManager.notify(progressNotificationId, notification);
        }
    }

    void cancel(int statusNotificationId) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            this.notificationManagerCompat.cancel(statusNotificationId);
        } else {
            this.notificationManager.cancel(statusNotificationId);
        }
    }
}
