/*
 * Tracks every live player view holder by its id in one process-wide instance, together with the
 * fullscreen activity now showing and the application context. Views join through
 * onConstructNewTPV and leave through onDestroyValsaFenView, and the fullscreen activity reports
 * its creation and finish, so at most one such activity is tracked at a time. mostVisibleTpv picks
 * the view that orientation and fullscreen logic should act on: the fullscreen activity's view
 * first, otherwise the one with the largest on-screen area. Coupling changes and the host
 * activity's pause and resume drive the shared FullScreenOrientationListener, which is built from
 * the stored application context and told when no view is coupled anymore.
 */
package com.valsafen.android.internal.fullscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.orientation.OrientationHandler;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of all player views: keeps track of the registered views, the current
 * full screen activity and the application context. It provides access to the most
 * visible player view, fullscreen functionality, etc.
 */
public class FullScreenSharedContext implements LifeCycleListener {
    /**
     * Keyed by each view's THEOid, so registering a second view with an id already present
     * replaces the first one.
     */
    private final Map<Integer, ValsaFenViewHolder> possibleTPVMap = new HashMap<>();
    /**
     * Set only by onCreateFullScreenActivity and cleared by onFinishFullScreenActivity when the
     * finishing activity is the tracked one.
     */
    private FullScreenActivityImpl currentFullScreenActivity;

    static final String INTENT_EXTRA_TPV_ID_NAME = "tpvID";

    /**
     * Note: the singleton holds the application context for as long as player views are registered.
     */
    @SuppressLint("StaticFieldLeak")
    private static FullScreenSharedContext singleton = new FullScreenSharedContext();
    /**
     * Taken from the first view that registers successfully and dropped once the map becomes
     * empty; onCoupleOrientation does nothing while it is null.
     */
    private Context appContext;

    private FullScreenSharedContext() {
    }

    /**
     * Always returns the same eagerly created instance, since the constructor is private.
     */
    public static FullScreenSharedContext fullScreenSharedContext() {
        return singleton;
    }

    @Nullable
    public ValsaFenViewHolder mostVisibleTpv() {
        // With zero or one registered view no measuring is done, so a single view is returned even
        // when it is hidden or destroyed.
        if (possibleTPVMap.size() == 0) {
            return null;
        } else if (possibleTPVMap.size() == 1) {
            return possibleTPVMap.values().iterator().next();
        }

        if (currentFullScreenActivity != null) {
            // The player in the fullscreen activity takes precedence.
            return currentFullScreenActivity.getValsaFenViewHolder();
        }

        // Starts as null, whose measure is -2, so the first view with a positive area always wins;
        // a later view replaces it only when strictly larger. For areas 0, 20000 and 20000 in
        // iteration order, the second view is returned; if no view has a positive area, the result
        // is null.
        ValsaFenViewHolder biggestTPV = null;
        for (ValsaFenViewHolder newTPV : possibleTPVMap.values()) {
            int newVisibleAreaMeasure = getVisibleAreaMeasure(newTPV);
            if (newVisibleAreaMeasure > 0) {
                biggestTPV = newVisibleAreaMeasure > getVisibleAreaMeasure(biggestTPV) ?
                        newTPV :
                        biggestTPV;
            }
        }

        return biggestTPV;
    }

    /**
     * The bigger the return value, the more of the view is visible.
     *
     * @param tpv the player view to measure
     * @return the visible area, -1 if the view isn't shown or was destroyed, -2 if it is null
     */
    private int getVisibleAreaMeasure(ValsaFenViewHolder tpv) {
        try {
            if (tpv == null) {
                return -2;
            }
            // getGlobalVisibleRect fills the rect with the part of the view that is on screen and
            // returns false when no part is.
            final Rect visibleRect = new Rect();
            if (!tpv.isShown() ||
                    !tpv.getGlobalVisibleRect(visibleRect)) {
                return -1;
            }
            // For example, a visible part 200 px wide and 100 px tall measures 20000.
            return visibleRect.height()
                    * visibleRect.width();
        } catch (InternalValsaFenDestroyedException e) {
            return -1;
        }
    }

    public void onDestroyValsaFenView(ValsaFenViewHolder tpv) {
        // Removal comes first so the destroyed view is no longer counted by coupledTPVExists
        // below.
        possibleTPVMap.remove(tpv.getTHEOid());
        if (currentFullScreenActivity != null
                && currentFullScreenActivity.getValsaFenViewHolder() == tpv) {
            // The field is not cleared here; it is reset when onFinishFullScreenActivity is called
            // with this activity.
            currentFullScreenActivity.finish();
        }

        if (possibleTPVMap.isEmpty()) {
            // Releasing the context lets the next registered view supply a fresh one.
            appContext = null;
        }

        if (!coupledTPVExists()) {
            // notify that orientation listener isn't in use anymore
            FullScreenOrientationListener.onAllDecoupled();
        }
    }

    /**
     * Checks every registered view's orientation handler; true as soon as any of them reports
     * coupling.
     */
    private boolean coupledTPVExists() {
        boolean coupledTPVExists = false;
        for (ValsaFenViewHolder possTpv : possibleTPVMap.values()) {
            if (possTpv.getOrientationHandler().isFullScreenOrientationCoupled()) {
                coupledTPVExists = true;
            }
        }
        return coupledTPVExists;
    }

    public FullScreenActivityImpl getCurrentFullScreenActivity() {
        return currentFullScreenActivity;
    }

    /**
     * When the handler being decoupled belongs to the fullscreen activity's view, that activity
     * switches to the handler's non-coupled fullscreen orientation.
     */
    public void onDecoupleOrientation(OrientationHandler orientationHandler) {
        if (getCurrentFullScreenActivityTPV() != null &&
                getCurrentFullScreenActivityTPV().getOrientationHandler() == orientationHandler) {
            currentFullScreenActivity.setRequestedOrientation(orientationHandler.getNonCoupledScreenFullScreenOrientation());
        }

        if (!coupledTPVExists()) {
            // notify that orientation listener isn't in use anymore
            FullScreenOrientationListener.onAllDecoupled();
        }
    }

    public void onConstructNewTPV(ValsaFenViewHolder tpv) {
        // If the view is already destroyed while its context is fetched, it is not registered at
        // all.
        if (appContext == null) {
            try {
                appContext = tpv.getContext().getApplicationContext();
            } catch (InternalValsaFenDestroyedException e){
                return;
            }
        }
        possibleTPVMap.put(tpv.getTHEOid(), tpv);
    }

    public void onFinishFullScreenActivity(FullScreenActivityImpl fullScreenActivity) {
        // An older activity that finishes after a newer one was created must not clear the newer
        // reference.
        if (currentFullScreenActivity == fullScreenActivity) {
            currentFullScreenActivity = null;
        }
    }

    public void onCreateFullScreenActivity(FullScreenActivityImpl fullScreenActivity) {
        // Keeps a single fullscreen activity: the previous one is finished before the new one
        // takes its place.
        if (currentFullScreenActivity != null) {
            currentFullScreenActivity.finish();
        }
        currentFullScreenActivity = fullScreenActivity;
    }

    @Nullable
    OrientationHandler getOrientationHandlerOfMostVisibleTPV() {
        final ValsaFenViewHolder mostVisibleTpv = fullScreenSharedContext().mostVisibleTpv();
        if (mostVisibleTpv == null) {
            return null;
        }

        return mostVisibleTpv.getOrientationHandler();
    }

    void onRequestJsFullScreenState() {
        if (FullScreenOrientationListener.getSharedOrientationListener() != null) {
            FullScreenOrientationListener.getSharedOrientationListener().pause();
        }
    }

    @Override
    public void onTPVActivityResume() {
        // The scan stops at the first view whose settings report coupling and skips views that
        // were destroyed meanwhile.
        boolean coupledTPVExists = false;
        for (ValsaFenViewHolder possTpv : possibleTPVMap.values()) {
            try {
                if (possTpv.getSettings().isFullScreenOrientationCoupled()) {
                    coupledTPVExists = true;
                    break;
                }
            } catch (InternalValsaFenDestroyedException exception) {
                continue;
            }
        }
        if (coupledTPVExists && FullScreenOrientationListener.getSharedOrientationListener() != null) {
            FullScreenOrientationListener.getSharedOrientationListener().resume();
        }
    }

    @Override
    public void onTPVActivityPause() {
        // Pausing the shared listener stops orientation tracking while the host activity is
        // paused.
        if (FullScreenOrientationListener.getSharedOrientationListener() != null) {
            FullScreenOrientationListener.getSharedOrientationListener().pause();
        }
    }

    @Nullable
    public ValsaFenViewHolder getTPVforID(int tpvID) {
        // Returns null for ids that were never registered or whose views were destroyed.
        return possibleTPVMap.get(tpvID);
    }

    public int getIDforTPV(ValsaFenViewHolder tpv) {
        return tpv.getTHEOid();
    }

    public ValsaFenViewHolder getCurrentFullScreenActivityTPV() {
        return currentFullScreenActivity != null ?
                currentFullScreenActivity.getValsaFenViewHolder() :
                null;
    }

    /**
     * Without an application context, meaning no view is registered, no listener is created;
     * otherwise the shared listener is created from it and resumed.
     */
    public void onCoupleOrientation() {
        if(appContext == null) {
            return;
        }
        FullScreenOrientationListener.createSharedOrientationListener(appContext).resume();
    }
}
