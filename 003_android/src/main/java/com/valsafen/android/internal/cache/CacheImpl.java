/*
 * Keeps a Java-side mirror of the JavaScript cache object: its status and its task list. Task
 * creation is forwarded to JavaScript. The constructor registers this object as a JavaScript
 * interface and installs a processor that updates the status from state-change events. Listener
 * registration is delegated to the shared player event dispatcher, keyed by this object.
 * createTask first runs a creation script in JavaScript and then adds a matching Java task to the
 * shared list, and both sides use the same numeric id.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;

import java.util.Locale;

import androidx.annotation.NonNull;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class CacheImpl implements Cache, InternalEventDispatcher<CacheEvent> {

    private static final String VALSAFEN_CACHE_JS = "ValsaFen.cache";

    private final JavaScript javaScript;
    private final DefaultPlayerEventDispatcher playerEventDispatcher;
    /**
     * The status starts UNINITIALISED and is changed only by the CACHE_STATE_CHANGE processor
     * registered in the constructor.
     */
    private CacheStatus status = CacheStatus.UNINITIALISED;
    /**
     * The counter is static, so ids start at 1 and keep increasing across every instance in the
     * process.
     */
    private static int taskIdCounter = 1;

    private final CachingTaskListImpl tasks;

    public CacheImpl(final Context appContext, final JavaScript javaScript, final DefaultPlayerEventDispatcher playerEventDispatcher) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        // The task list shares this cache's dispatcher, executor and JavaScript reference, so
        // tasks it creates talk to the same JavaScript cache.
        this.tasks = new CachingTaskListImpl(appContext, playerEventDispatcher, VALSAFEN_CACHE_JS, javaScript);
        javaScript.addJavaScriptInterface(this, "valsafenNativeCacheMirror");
        addEventProcessors();
    }

    @NonNull
    private static String serializeCachingParams(@NonNull final CachingParameters params) {
        // Optional fields are emitted as ", key:value" fragments only when they are set. For
        // example, amount "50%" with bandwidth 1000 and no expiry gives {amount:'50%',
        // bandwidth:1000}.
        String expirationDateStr = params.getExpirationDate() == null ? "" : ", expirationDate:" + DateUtil.stringifyDate(params.getExpirationDate());
        String bandwidthStr = params.getBandwidth() == null ? "" : ", bandwidth:" + Long.toString(params.getBandwidth());
        return "{amount:'" + params.getAmount() + "'" + expirationDateStr + bandwidthStr + "}";
    }

    private void addEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, CacheEventTypes.CACHE_STATE_CHANGE, new EventProcessor() {
            @Override
            public void handle(final Event event, final ExceptionPrintingJSONObject json) {
                // The status is read from liteData.status and upper-cased with Locale.ROOT, so
                // "initialised" maps to INITIALISED whatever the device locale is. A name that
                // matches no constant makes valueOf throw.
                ExceptionPrintingJSONObject liteData = new ExceptionPrintingJSONObject(json.getJSONObject("liteData"));
                status = CacheStatus.valueOf(liteData.getString("status").toUpperCase(Locale.ROOT));
            }
        });
    }

    @Override
    public <T extends CacheEvent> void addEventListener(final EventType<T> type, final EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(this, type, listener);
    }

    @Override
    public <T extends CacheEvent> void removeEventListener(final EventType<T> type, final EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(this, type, listener);
    }

    @NonNull
    @Override
    public CacheStatus getStatus() {
        return status;
    }

    @NonNull
    @Override
    public CachingTaskList getTasks() {
        return tasks;
    }

    @Override
    public CachingTask createTask(@NonNull final SourceDescription source, @NonNull CachingParameters params) {
        // A null params is replaced by the builder's defaults before it is serialized.
        if (params == null) {
            params = new CachingParameters.Builder().build();
        }

        // The id is taken and the counter advanced in one step, so each created task gets a new
        // number.
        int id = taskIdCounter++;

        String js = "valsafenCacheUtils.createCachingTask(" +
                ValsaFenSerializer.toJson(source) +
                "," +
                serializeCachingParams(params) +
                "," +
                id +
                ")";

        // The JavaScript task is created first, and the Java task below is bound to it only
        // through the shared id.
        javaScript.execute(js);
        // The id is passed as a string because tasks are looked up by string id, as CacheService
        // does with the id from its intent.
        CachingTaskImpl task = new CachingTaskImpl(playerEventDispatcher, javaScript, source, params, tasks, String.valueOf(id));
        tasks.add(task);
        return task;
    }

    @Override
    public String getJsRef() {
        return VALSAFEN_CACHE_JS;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }
}
