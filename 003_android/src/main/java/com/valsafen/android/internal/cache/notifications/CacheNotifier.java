/*
 * Posts Android notifications for caching tasks: an ongoing progress bar while loading and a
 * separate status notification for other states. SharedPreferences persist the next notification
 * id and a first-seen timestamp per progress id, so both survive process restarts. Progress and
 * status use each task's own ids, so each pair can be updated or cleared on its own. Posting and
 * cancelling go through TheoNotificationManager.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.valsafen.android.R;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;

public class CacheNotifier {

    private static final int NOTIFICATION_ID_INITIALIZER = 555;
    private static final String NEXT_NOTIFICATION_ID_KEY = "nextNotificationId";
    private static final String PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp";
    private Context context;
    private SharedPreferences sharedPref;
    private TheoNotificationManager notificationManager;

    public CacheNotifier(Context context) {
        this.context = context;
        this.notificationManager = new TheoNotificationManager(context);
        sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.cache_pref_key), Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored counter and stores the counter plus one: 555 on first use, then 556, and
     * so on. Synchronized so two threads calling on this instance do not read the same value
     * before apply writes it back.
     */
    public synchronized int getNewNotificationId() {
        int id = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(NEXT_NOTIFICATION_ID_KEY, id + 1);
        editor.apply();
        return id;
    }

    public void onProgress(CachingTask cachingTask) {
        Notification notification = createProgressNotification(cachingTask);

        notificationManager.notify(cachingTask.getProgressNotificationId(), notification);
    }

    public Notification createProgressNotification(CachingTask cachingTask) {
        // Treats the percentage as a fraction from 0 to 1: 0.473 becomes round(47.3) = 47, shown
        // as "47%".
        int progress = (int) Math.round(100 * cachingTask.getPercentageCached());
        // The first call for a progress id stores the current time. Later calls reuse it, so the
        // notification's "when" time stays fixed across updates instead of moving each tick.
        long timeStamp = sharedPref.getLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + cachingTask.getProgressNotificationId(), -1);
        if (timeStamp < 0) {
            timeStamp = System.currentTimeMillis();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + cachingTask.getProgressNotificationId(), timeStamp);
            editor.apply();
        }
        // Ongoing and alert-once, so repeated progress updates replace the notification silently
        // and the user cannot swipe it away.
        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_cloud_download)
                .setContentTitle("Downloading video")
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setWhen(timeStamp)
                .build();
    }

    public void onTaskStatusChange(CachingTask cachingTask) {
        // Returns without posting while loading. Every other status posts under the status id,
        // separate from the progress id.
        if (cachingTask.getStatus() == CachingTaskStatus.LOADING) return;

        Notification notification = createStatusNotification(cachingTask);

        notificationManager.notify(cachingTask.getStatusNotificationId(), notification);
    }

    private Notification createStatusNotification(CachingTask cachingTask) {
        // Only ERROR gets the error icon. Every other status, including paused and evicted, shows
        // the done icon.
        int icon = cachingTask.getStatus() == CachingTaskStatus.ERROR ? R.drawable.ic_stat_error : R.drawable.ic_stat_cloud_done;
        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle("Download " + createStatusString(cachingTask))
                .setOngoing(false)
                .build();
    }

    public void clearStatusNotification(CachingTask cachingTask) {
        notificationManager.cancel(cachingTask.getStatusNotificationId());
    }

    public void clearProgressNotification(CachingTask cachingTask) {
        notificationManager.cancel(cachingTask.getProgressNotificationId());
    }

    private String createStatusString(CachingTask cachingTask) {
        switch (cachingTask.getStatus()) {
            case DONE:
                return "finished";
            case IDLE:
                return "paused";
            case ERROR:
                return "failed";
            case EVICTED:
                return  "stopped";
        }
        // Any status not listed, such as LOADING, yields "", making the title just "Download ".
        return "";
    }


}
