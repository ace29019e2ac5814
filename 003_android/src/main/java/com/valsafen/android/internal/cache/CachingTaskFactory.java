/*
 * Turns JSON descriptions of caching tasks into CachingTaskImpl objects. The full path reads the
 * same JSON twice. First Gson maps it to a LiteCachingTask. Then its source and parameters
 * sub-objects are converted by their own factories, and the task is wired to the JavaScript
 * executor, the event dispatcher and its parent list. The dummy path builds a task from the lite
 * data alone.
 */
package com.valsafen.android.internal.cache;

import com.google.gson.Gson;
import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.source.SourceDescriptionFactory;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CachingTaskFactory {

    /**
     * The lite object is built first and handed on, so both views of the task come from one JSON
     * object.
     */
    public static CachingTaskImpl createCachingTask(final JavaScript javaScript, final JSONObject json, final PlayerEventDispatcher playerEventDispatcher, final CachingTaskListImpl parentList) {
        LiteCachingTask liteCachingTask = createLiteCachingTask(json);
        return createCachingTask(javaScript, json, playerEventDispatcher, parentList, liteCachingTask);
    }

    private static CachingTaskImpl createCachingTask(final JavaScript javaScript, final JSONObject json, final PlayerEventDispatcher playerEventDispatcher, final CachingTaskListImpl parentList, final LiteCachingTask liteCachingTask) {
        ExceptionPrintingJSONObject jsonObj = new ExceptionPrintingJSONObject(json);
        // The JSON is expected to hold "source" and "parameters" objects next to the fields mapped
        // into the lite task.
        SourceDescription src = SourceDescriptionFactory.createSourceDescription(jsonObj.getJSONObject("source"));
        CachingParameters params = CachingParametersFactory.createCachingParameters(jsonObj.getJSONObject("parameters"));
        return new CachingTaskImpl(playerEventDispatcher, javaScript, src, params, parentList, liteCachingTask);
    }

    /**
     * Builds a task from the lite data only, with no executor, dispatcher, source, parameters or
     * parent list.
     */
    public static CachingTaskImpl createDummyCachingTask(final JSONObject json) {
        return new CachingTaskImpl(createLiteCachingTask(json));
    }

    static LiteCachingTask createLiteCachingTask(final JSONObject json) {
        Gson gson = new Gson();
        // Gson parses the string form of the org.json object, because the two JSON libraries share
        // no types. A new Gson instance is made on each call.
        return gson.fromJson(json.toString(), LiteCachingTask.class);
    }
}
