/*
 * Shows download progress and status notifications for caching tasks, and keeps a notification ID
 * counter and per-notification start times in private SharedPreferences. getNewNotificationId
 * hands out increasing IDs for callers to attach to tasks. onProgress and onTaskStatusChange build
 * notifications for a task's progress and status IDs and post them through
 * TheoNotificationManager; the clear methods cancel them. A progress notification keeps the time
 * of its first posting, so repeated updates show a stable start time.
 */
package com.valsafen.android.internal.cache.notifications;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.valsafen.android.R;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;

public class CacheNotifier {

    private static final String PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX = "progressNotificationTimestamp";
    private static final String NEXT_NOTIFICATION_ID_KEY = "nextNotificationId";
    private static final int NOTIFICATION_ID_INITIALIZER = 555;
    private TheoNotificationManager notificationManager;
    private SharedPreferences sharedPref;
    private Context context;

    public CacheNotifier(Context context) {
        this.context = context;
        notificationManager = new TheoNotificationManager(context);
        sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.cache_pref_key), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent callers cannot read the same counter value. The counter
     * starts at 555, so the first call returns 555 and stores 556. apply writes to disk
     * asynchronously, but the in-memory preferences already hold the new value for the next call.
     */
    public synchronized int getNewNotificationId() {
        int taskId = sharedPref.getInt(NEXT_NOTIFICATION_ID_KEY, NOTIFICATION_ID_INITIALIZER);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(NEXT_NOTIFICATION_ID_KEY, taskId + 1);
        editor.apply();

        return taskId;
    }

    public void onProgress(CachingTask cachingTask) {
        Notification notification = createProgressNotification(cachingTask);

        notificationManager.notify(cachingTask.getProgressNotificationId(), notification);
    }

    public Notification createProgressNotification(CachingTask task) {
        // The cached fraction is scaled to a whole percentage: 0.456 becomes 45.6 and rounds to
        // 46, matching the progress bar maximum of 100.
        int progressPercentage = (int) Math.round(100.0 * task.getPercentageCached());

        // The start time is keyed by the progress notification ID, and -1 means none is stored
        // yet. The current time is then saved once and reused by every later update for that ID.
        long notificationStart = sharedPref.getLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(), -1);
        if (notificationStart < 0) {
            notificationStart = System.currentTimeMillis();

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putLong(PROGRESS_NOTIFICATION_TIMESTAMP_PREFIX + task.getProgressNotificationId(), notificationStart);
            editor.apply();
        }

        long finalNotificationStart = notificationStart;
        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_cloud_download)
                .setContentTitle("Downloading video")
                .setContentText(progressPercentage + "%")
                .setProgress(100, progressPercentage, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setWhen(finalNotificationStart)
                .build();
    }

    public void onTaskStatusChange(CachingTask cachingTask) {
        // LOADING posts no status notification; only the other statuses do.
        if (cachingTask.getStatus() == CachingTaskStatus.LOADING) {
            return;
        }

        Notification notification = createStatusNotification(cachingTask);

        notificationManager.notify(cachingTask.getStatusNotificationId(), notification);
    }

    private Notification createStatusNotification(CachingTask task) {
        // Only ERROR gets the error icon; DONE, IDLE and EVICTED all use the done icon.
        int icon = task.getStatus() == CachingTaskStatus.ERROR
                ? R.drawable.ic_stat_error
                : R.drawable.ic_stat_cloud_done;
        return new NotificationCompat.Builder(context, TheoNotificationManager.CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle("Download " + createStatusString(task))
                .setOngoing(false)
                .build();
    }

    public void clearStatusNotification(CachingTask task) {
        notificationManager.cancel(task.getStatusNotificationId());
    }

    public void clearProgressNotification(CachingTask task) {
        notificationManager.cancel(task.getProgressNotificationId());
    }

    private String createStatusString(CachingTask task) {
        // The result completes the title "Download ..."; onTaskStatusChange never passes LOADING
        // here, and any unlisted status gives a blank suffix.
        switch (task.getStatus()) {
            case DONE:
                return "finished";
            case IDLE:
                return "paused";
            case ERROR:
                return "failed";
            case EVICTED:
                return "stopped";
            case LOADING:
            default:
                return "";
        }
    }
}
