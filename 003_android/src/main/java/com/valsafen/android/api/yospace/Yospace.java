/*
 * Dispatches Yospace events and exposes the current Yospace analytics session.
 */
package com.valsafen.android.api.yospace;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.yospace.android.hls.analytic.Session;

public interface Yospace extends EventDispatcher<YospaceEvent> {
    Session getActiveSession();
}
