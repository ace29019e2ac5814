/*
 * Lets an implementation inspect a new source description and return a result through the
 * callback, asynchronously if needed.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;

public interface AsyncSourceChangePreProcessor {
    void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback);
}
