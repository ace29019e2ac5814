/*
 * Mirrors a caching task that lives on the JavaScript side. State-change and progress events from
 * the player's event dispatcher carry a compact task snapshot, which updateFromLiteTask copies
 * into the fields that the getters return. Commands go the other way: start and pause either send
 * an intent to CacheService or run the task's JavaScript expression directly, and remove is handed
 * to the parent list. Equality rests on the id alone, and the id is also what the JavaScript
 * reference and the intent extras carry. A second constructor builds a detached instance from a
 * snapshot only, with no dispatcher, JavaScript or parent list.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.timerange.TimeRangesImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves both as the public task handle and as the target that the shared dispatcher routes
 * caching-task events and listeners to.
 */
public class CachingTaskImpl implements CachingTask, InternalEventDispatcher<CachingTaskEvent> {
    private final String LOG_TAG = "CachingTaskImpl";
    @NonNull
    private final String id;
    @Nullable
    private final JavaScript javaScript;
    @NonNull
    private CachingTaskStatus status = CachingTaskStatus.IDLE;
    @NonNull
    private TimeRangesImpl cachedTimeRanges = new TimeRangesImpl(new ArrayList<>());
    private double secondsCached = 0;
    private double percentageCached = 0;
    private long bytesCached = 0;
    /**
     * Duration and total bytes both start at -1 and keep that value until a snapshot overwrites
     * them, while the progress fields start at zero.
     */
    private double duration = -1;
    private long bytes = -1;
    @Nullable
    private final CachingParameters cachingParameters;
    @Nullable
    private final SourceDescription sourceDescription;
    @Nullable
    private final PlayerEventDispatcher playerEventDispatcher;
    @Nullable
    private final CachingTaskListImpl parentList;

    /**
     * Only the full constructor sets this, so license() returns null on a snapshot-only instance.
     */
    private CachingTaskLicense licenseController;

    /**
     * Nothing in this class reassigns the flag, so start and pause take the service-intent route;
     * startInternal and pauseInternal stay package-visible.
     */
    private boolean enableBackgroundCaching = true;

    /**
     * Both ids stay null until initializeNotificationIds assigns them, and
     * notificationIdsInitialized reports true only once both are set.
     */
    private Integer progressNotificationId = null;
    private Integer statusNotificationId = null;

    /**
     * attachEventProcessors dereferences playerEventDispatcher, so this constructor needs a
     * non-null dispatcher.
     */
    CachingTaskImpl(@Nullable PlayerEventDispatcher playerEventDispatcher,
                    @Nullable JavaScript javaScript,
                    @Nullable SourceDescription sourceDescription,
                    @Nullable CachingParameters cachingParameters,
                    @Nullable CachingTaskListImpl parentList,
                    @NonNull String id) {

        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.sourceDescription = sourceDescription;
        this.cachingParameters = cachingParameters;
        this.parentList = parentList;
        this.id = id;

        // This must come after the id assignment, because getJsRef builds the reference from id.
        licenseController = new CachingTaskLicenseImpl(javaScript, getJsRef());
        attachEventProcessors();
    }

    /**
     * With no dispatcher, JavaScript or parent list, listener, start, pause and remove calls have
     * nothing to act on; such an instance works as a lookup key, for example for getMatchingTask
     * in the list, which matches by id.
     */
    CachingTaskImpl(@NonNull LiteCachingTask liteCachingTask) {
        // used for Null Task - only for equality
        playerEventDispatcher = null;
        javaScript = null;
        sourceDescription = null;
        cachingParameters = null;
        parentList = null;

        this.id = liteCachingTask.id;

        updateFromLiteTask(liteCachingTask);
    }

    /**
     * Chains to the full constructor, so the event processors are attached before the initial
     * snapshot values are copied in.
     */
    CachingTaskImpl(@Nullable PlayerEventDispatcher playerEventDispatcher,
                    @Nullable JavaScript javaScript,
                    @Nullable SourceDescription sourceDescription,
                    @Nullable CachingParameters cachingParameters,
                    @Nullable CachingTaskListImpl parentList,
                    @NonNull LiteCachingTask liteCachingTask) {

        this(playerEventDispatcher,
                javaScript,
                sourceDescription,
                cachingParameters,
                parentList,
                liteCachingTask.id);

        updateFromLiteTask(liteCachingTask);
    }

    private void attachEventProcessors() {
        // One processor serves both event types because each event carries a whole snapshot, not a
        // delta; the latest event overwrites the fields.
        EventProcessor generalEventProcessor = new EventProcessor() {
            @Override
            public void handle(Event event, final ExceptionPrintingJSONObject jsonEventData) {
                LiteCachingTask task = extractLiteTask(jsonEventData);
                updateFromLiteTask(task);
            }
        };
        playerEventDispatcher.addEventProcessor(this, CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, generalEventProcessor);
        playerEventDispatcher.addEventProcessor(this, CachingTaskEventTypes.CACHING_TASK_PROGRESS, generalEventProcessor);
    }

    /**
     * Reads the nested object at liteData.task and passes it to CachingTaskFactory to build the
     * snapshot.
     */
    private LiteCachingTask extractLiteTask(ExceptionPrintingJSONObject jsonEventData) {
        ExceptionPrintingJSONObject liteData = new ExceptionPrintingJSONObject(jsonEventData.getJSONObject("liteData"));
        JSONObject liteTaskJson = liteData.getJSONObject("task");
        return CachingTaskFactory.createLiteCachingTask(liteTaskJson);
    }

    /**
     * Every numeric field is overwritten, but the cached ranges are replaced only when the
     * snapshot has them, so a snapshot without ranges keeps the previous ones.
     */
    private void updateFromLiteTask(LiteCachingTask liteCachingTask) {
        duration = liteCachingTask.duration;
        bytes = liteCachingTask.bytes;
        secondsCached = liteCachingTask.secondsCached;
        percentageCached = liteCachingTask.percentageCached;
        bytesCached = liteCachingTask.bytesCached;
        if (liteCachingTask.cached != null) {
            cachedTimeRanges = new TimeRangesImpl(Arrays.asList(liteCachingTask.cached));
        }
        // The status name is uppercased with Locale.ROOT so that locale-specific case rules cannot
        // change letters; for example "loading" becomes LOADING. An unknown name leaves the
        // previous status in place and is logged only at debug level.
        try {
            status = CachingTaskStatus.valueOf(liteCachingTask.status.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException iEx) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Invalid caching task status");
            }
        }
    }

    boolean notificationIdsInitialized() {
        return statusNotificationId != null && progressNotificationId != null;
    }

    void initializeNotificationIds(int statusId, int progressId) {
        this.statusNotificationId = statusId;
        this.progressNotificationId = progressId;
    }

    /**
     * Because the classes must match exactly, a subclass instance never equals a CachingTaskImpl.
     * A snapshot-only instance equals a live one with the same id, which the list's indexOf lookup
     * over staged removals relies on.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        } else {
            // Tasks are considered equal when their ids are equal.
            String objIid = ((CachingTaskImpl) obj).id;
            return objIid != null && objIid.equals(id);
        }
    }

    /**
     * Registration goes through the shared player dispatcher with this task as the target, so the
     * dispatcher must be present.
     */
    @Override
    public <T extends CachingTaskEvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends CachingTaskEvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public @NonNull CachingTaskStatus getStatus() {
        return status;
    }

    @Override
    public @Nullable SourceDescription getSource() {
        return sourceDescription;
    }

    @Override
    public @Nullable CachingParameters getParameters() {
        return cachingParameters;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public long getBytes() {
        return bytes;
    }

    @Override
    public long getBytesCached() {
        return bytesCached;
    }

    /**
     * This returns the current ranges object; each snapshot with ranges installs a new one, so a
     * reference that a caller keeps does not follow later updates.
     */
    @Override
    public @NonNull TimeRanges getCached() {
        return cachedTimeRanges;
    }

    @Override
    public double getSecondsCached() {
        return secondsCached;
    }

    @Override
    public double getPercentageCached() {
        return percentageCached;
    }

    @Override
    public Integer getStatusNotificationId() {
        return statusNotificationId;
    }

    @Override
    public Integer getProgressNotificationId() {
        return progressNotificationId;
    }

    String getId() {
        return id;
    }

    @Override
    public CachingTaskLicense license() {
        return licenseController;
    }

    /**
     * Unlike pause, start checks no status and is forwarded whatever state the task is in.
     */
    @Override
    public void start() {
        if (enableBackgroundCaching) {
            sendCacheIntent("start");
        } else {
            startInternal();
        }
    }

    /**
     * Pause is forwarded only while the status is LOADING; in any other status the call does
     * nothing.
     */
    @Override
    public void pause() {
        if (status == CachingTaskStatus.LOADING) {
            if (enableBackgroundCaching) {
                sendCacheIntent("pause");
            } else {
                pauseInternal();
            }
        }
    }

    /**
     * The context comes from the parent list, so a task without one cannot send the intent. The
     * receiver gets only the command string and the task id, not the task object.
     */
    private void sendCacheIntent(final String cacheCommand) {
        Context context = this.parentList.appContext;
        Intent intent = new Intent(context, CacheService.class);
        intent.putExtra("cacheCommand", cacheCommand);
        intent.putExtra("taskId", getId());
        context.startService(intent);
    }

    /**
     * Runs start on the task's JavaScript object directly, without going through the service.
     */
    void startInternal() {
        javaScript.execute(getJsRef() + ".start()");
    }

    void pauseInternal() {
        javaScript.execute(getJsRef() + ".pause()");
    }

    @Override
    public void remove() {
        // The list sends remove to JavaScript, drops the task from its map and stages it until the
        // removal event arrives.
        parentList.remove(this);
    }

    /**
     * The expression looks the task up by id each time it runs instead of holding a JavaScript
     * object; for example, id abc yields getCachingTaskForId('abc').
     */
    @Override
    public @NonNull String getJsRef() {
        // quote the id so it is passed to JavaScript as a string
        String wrappedId = "'" + id + "'";
        return "valsafenCacheUtils.getCachingTaskForId(" + wrappedId + ")";
    }

    @Override
    public @NonNull PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    /**
     * Covers the id and the snapshot fields only; source, parameters and notification ids are left
     * out.
     */
    @Override
    public String toString() {
        return "CachingTaskImpl{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", cachedTimeRanges=" + cachedTimeRanges +
                ", secondsCached=" + secondsCached +
                ", percentageCached=" + percentageCached +
                ", duration=" + duration +
                ", bytes=" + bytes +
                ", bytesCached=" + bytesCached +
                '}';
    }

}
