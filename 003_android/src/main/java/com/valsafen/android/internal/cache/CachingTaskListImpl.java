/*
 * Keeps the Android-side list of caching tasks in step with JavaScript: ADD_TASK and REMOVE_TASK
 * events from the player dispatcher insert tasks into and drop them from a map keyed by id, whose
 * insertion order gives the list order. A local removal runs the JavaScript remove, drops the task
 * from the map at once and parks it in a staged list. That way getMatchingTask can still find the
 * task by id until the REMOVE_TASK event clears it. Task lookups by JavaScript go through the
 * tasks reference built from the given cache object reference.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.tasklist.AddTaskEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes;
import com.valsafen.android.api.event.cache.tasklist.RemoveTaskEvent;
import com.valsafen.android.api.util.CollectionUtils;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CachingTaskListImpl implements CachingTaskList, InternalEventDispatcher<CachingTaskListEvent> {

    // Application context, used by tasks to start the cache service via an intent
    final Context appContext;
    @NonNull
    private final PlayerEventDispatcher playerEventDispatcher;
    @NonNull
    private final String jsRef;
    private final JavaScript javaScript;
    /**
     * LinkedHashMap keeps insertion order, which getItem and iterator expose; a put for an id that
     * is already present replaces the value but keeps its position.
     */
    @NonNull
    private final Map<String, CachingTaskImpl> tasks = new LinkedHashMap<>();
    /**
     * Holds tasks removed locally whose REMOVE_TASK event has not come yet; entries leave only
     * through that event's processor.
     */
    private final List<CachingTaskImpl> tasksStagedForRemove = new ArrayList<>();

    public CachingTaskListImpl(final Context context,
                               @NonNull final PlayerEventDispatcher playerEventDispatcher,
                               final String valsafenCacheJs,
                               final JavaScript javaScript) {
        this.appContext = context;
        this.playerEventDispatcher = playerEventDispatcher;
        // For example, a cache reference "cache" gives "cache.tasks".
        this.jsRef = valsafenCacheJs + ".tasks";
        this.javaScript = javaScript;
        addEventProcessors();
    }

    private void addEventProcessors() {
        // forward added tasks to the internal collection
        playerEventDispatcher.addEventProcessor(this, CachingTaskListEventTypes.ADD_TASK, new EventProcessor<AddTaskEvent>() {
            @Override
            public void handle(AddTaskEvent event, final ExceptionPrintingJSONObject jsonEventData) {
                // The cast requires event tasks to be CachingTaskImpl instances, or a
                // ClassCastException is thrown. Because staged tasks count as present, a late
                // ADD_TASK does not bring back a task that was removed locally.
                CachingTaskImpl task = (CachingTaskImpl) event.getTask();
                // Do not add tasks which are already there
                if (getMatchingTask(task) == null) {
                    tasks.put(task.getId(), task);
                }
            }
        });

        // forward removed tasks to the internal collection
        playerEventDispatcher.addEventProcessor(this, CachingTaskListEventTypes.REMOVE_TASK, new EventProcessor<RemoveTaskEvent>() {
            @Override
            public void handle(RemoveTaskEvent event, final ExceptionPrintingJSONObject jsonEventData) {
                CachingTaskImpl task = (CachingTaskImpl) event.getTask();
                // The lookup also matches staged tasks, so the event clears the staged entry even
                // when the map no longer holds the id; the list's remove uses equals and so
                // matches by id.
                if (getMatchingTask(task) != null) {
                    tasks.remove(task.getId());
                    tasksStagedForRemove.remove(task);
                }
            }
        });
    }

    @Override
    public <T extends CachingTaskListEvent> void addEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends CachingTaskListEvent> void removeEventListener(@NonNull EventType<T> type, @NonNull EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @Override
    public int length() {
        return tasks.size();
    }

    @Override
    public CachingTask getItem(int i) {
        // The index counts in insertion order, so it shifts down when an earlier task is removed.
        return CollectionUtils.getFromCollectionByIndex(tasks.values(), i);
    }

    @NonNull
    @Override
    public String getJsRef() {
        return jsRef;
    }

    @Override
    public @NonNull PlayerEventDispatcher getPlayerEventDispatcher() {
        return this.playerEventDispatcher;
    }

    @NonNull
    @Override
    public Iterator<CachingTask> iterator() {
        // Iterates over a copy, so the map can change during iteration without a
        // ConcurrentModificationException, and the iterator does not see later changes.
        return new ArrayList<CachingTask>(tasks.values()).iterator();
    }

    /**
     * Checks identity rather than equals, so a snapshot-only instance with the same id returns
     * false.
     */
    public boolean contains(CachingTaskImpl cachingTask) {
        CachingTaskImpl cacheTaskFromTasks = tasks.get(cachingTask.getId());
        return cacheTaskFromTasks != null && (cacheTaskFromTasks == cachingTask);
    }

    /**
     * Only updates the local map and sends nothing to JavaScript.
     */
    public void add(CachingTaskImpl cachingTaskImpl) {
        tasks.put(cachingTaskImpl.getId(), cachingTaskImpl);
    }

    public void remove(CachingTaskImpl task) {
        // The JavaScript remove is issued before the local map drops the task.
        javaScript.execute(task.getJsRef() + ".remove()");

        tasks.remove(task.getId());

        // Add the task to the "staged for remove" collection in case the REMOVE_TASK event will arrive after already some Event from task was projected java side
        tasksStagedForRemove.add(task);
    }

    /**
     * Searches the map first, then the staged tasks by equals, that is by id, so the argument can
     * be a snapshot-only instance; it returns null when neither holds the id.
     */
    public CachingTaskImpl getMatchingTask(CachingTaskImpl dummyTask) {
        CachingTaskImpl cachingTask = tasks.get(dummyTask.getId());
        if (cachingTask == null) {
            // fall back to tasks that were removed locally but whose removal event has not arrived yet
            synchronized (tasksStagedForRemove) {
                int taskIndex = tasksStagedForRemove.indexOf(dummyTask);
                cachingTask = taskIndex >= 0 ? tasksStagedForRemove.get(taskIndex) : null;
            }
        }
        return cachingTask;
    }

    @Override
    public CachingTask getTaskById(String taskId) {
        return this.tasks.get(taskId);
    }

}
