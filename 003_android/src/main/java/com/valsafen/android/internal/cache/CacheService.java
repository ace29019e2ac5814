/*
 * Runs caching tasks in an Android foreground service and keeps their notifications up to date.
 * Commands arrive as intents carrying cacheCommand and taskId: start begins an idle task, and
 * pause pauses a task. Each started task is tracked in activeTasks. The first one promotes the
 * service to the foreground with its progress notification, and when the last one leaves LOADING
 * the service leaves the foreground and stops itself. After a restart with a null intent, the
 * service waits until the cache is initialised and then restarts idle tasks that were already
 * partly cached.
 */
package com.valsafen.android.internal.cache;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.VisibleForTesting;

import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.event.cache.CacheStateChangeEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent;
import com.valsafen.android.internal.cache.notifications.CacheNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheService extends Service {
    public static final String VALSAFEN_CACHE_SERVICE_TAG = "THEO_CACHE_SERVICE";
    private static String LOG_TAG = "CacheService";

    public static final String CACHE_START_COMMAND = "start";
    public static final String CACHE_PAUSE_COMMAND = "pause";

    @VisibleForTesting
    protected Cache cache;
    @VisibleForTesting
    protected CacheNotifier notifier;

    /**
     * Holds the tasks started by this service that are still loading. When this list becomes
     * empty, the service stops.
     */
    private List<CachingTask> activeTasks = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The cache comes from the shared global instance, so tasks created elsewhere in the app
        // can be found here by id.
        this.cache = ValsaFenGlobal.getSharedInstance(this).getCache();
        notifier = new CacheNotifier(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent == null) { // service can be restarted if killed due to memory pressure, but the intent will be null
            resumeTasksWhenInitialised();
            return Service.START_STICKY;
        }

        String cacheCommand = intent.getStringExtra("cacheCommand");
        String taskId = intent.getStringExtra("taskId");

        // If no task matches the id, the command is ignored and the service still returns
        // START_STICKY.
        CachingTaskImpl task = (CachingTaskImpl) cache.getTasks().getTaskById(taskId);

        if (task != null) {

            // Two notification ids are allocated once per task and then reused by later commands
            // for that task.
            if (!task.notificationIdsInitialized()) {
                task.initializeNotificationIds(notifier.getNewNotificationId(), notifier.getNewNotificationId());
            }

            // Start is honoured only for IDLE tasks, so a repeated start for a running task does
            // not attach its listeners a second time.
            if (CacheService.CACHE_START_COMMAND.equals(cacheCommand) &&
                    CachingTaskStatus.IDLE.equals(task.getStatus())) {
                cacheTask(task);
            } else if (CACHE_PAUSE_COMMAND.equals(cacheCommand)) {
                pauseCacheTask(task);
            }

        }

        return Service.START_STICKY;
    }

    private void resumeTasksWhenInitialised() {
        // While the cache is not yet initialised, a one-shot listener waits for INITIALISED,
        // resumes the tasks, and then removes itself so later state changes do not resume them
        // again.
        if (cache.getStatus() != CacheStatus.INITIALISED) {
            cache.addEventListener(CacheEventTypes.CACHE_STATE_CHANGE, new EventListener<CacheStateChangeEvent>() {
                @Override
                public void handleEvent(final CacheStateChangeEvent e) {
                    if (cache.getStatus() == CacheStatus.INITIALISED) {
                        resumeCachingTasks();
                        cache.removeEventListener(CacheEventTypes.CACHE_STATE_CHANGE, this);
                    }
                }
            });
        } else {
            resumeCachingTasks();
        }
    }

    private void resumeCachingTasks() {
        // Resume idle tasks that were already partially cached
        for (final CachingTask task : cache.getTasks()) {
            // Only idle tasks with some data already cached are resumed; idle tasks at 0% are left
            // untouched.
            if (task.getStatus() == CachingTaskStatus.IDLE && task.getPercentageCached() > 0) {
                task.start();
            }
        }
    }

    private void cacheTask(final CachingTaskImpl task) {
        EventListener<CachingTaskProgressEvent> progressListener = new EventListener<CachingTaskProgressEvent>() {
            @Override
            public void handleEvent(final CachingTaskProgressEvent event) {
                notifier.onProgress(task);
            }
        };

        EventListener<CachingTaskStateChangeEvent> statechangeListener = new EventListener<CachingTaskStateChangeEvent>() {
            @Override
            public void handleEvent(final CachingTaskStateChangeEvent event) {
                notifier.onTaskStatusChange(task);
                // Any state other than LOADING ends this service's tracking of the task: both
                // listeners are detached, the progress notification is cleared, and the service
                // stops if no task remains.
                if (task.getStatus() != CachingTaskStatus.LOADING) {
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener);
                    task.removeEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, this);
                    activeTasks.remove(task);
                    notifier.clearProgressNotification(task);
                    if (activeTasks.isEmpty()) {
                        stopForeground(true);
                        stopSelf();
                    }
                } else {
                    // While the task is still LOADING, any earlier status notification for it is
                    // cleared.
                    notifier.clearStatusNotification(task);
                }
            }
        };

        // startForeground is called only for the first active task, using that task's progress
        // notification id. Later tasks only update their own progress notification.
        if (activeTasks.isEmpty()) {
            Notification notification = notifier.createProgressNotification(task);
            startForeground(task.getProgressNotificationId(), notification);
        } else {
            notifier.onProgress(task);
        }

        // The task is recorded and its listeners are attached before startInternal runs, so state
        // changes raised by starting it are handled.
        activeTasks.add(task);

        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_PROGRESS, progressListener);
        task.addEventListener(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, statechangeListener);

        task.startInternal();

    }

    private void pauseCacheTask(final CachingTaskImpl task) {
        task.pauseInternal();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not offered, so the service is driven only through start intents.
        return null;
    }
}
