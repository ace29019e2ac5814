/*
 * Shows the player in a separate fullscreen Activity. In onCreate it finds the view holder by the
 * "tpvID" intent extra, requests the configured orientation, hides the system bars and moves the
 * player's web view container into its own content. Lifecycle events go to the holder's
 * FullScreenManagerImpl, the shared FullScreenSharedContext and the shared orientation listener.
 * Whenever the player turns out to be destroyed, the activity finishes itself.
 */
package com.valsafen.android.internal.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class FullScreenActivityImpl extends Activity {

    /**
     * Set in onCreate and stays null when the lookup fails; finish and onPause rely on that case.
     */
    private ValsaFenViewHolder tpv;

    /**
     * One shared static instance used whenever a view is added to fill this activity.
     */
    static public final ViewGroup.LayoutParams LAYOUT_PARAMS_MATCH = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Returns which visibility flags should be set when this activity becomes fullscreen.
     *
     * @return flags
     */
    public int getFullScreenVisibilityFlags() {
        return (0
            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    @CallSuper
    public void onBackPressed() {
        try {
            // Leaving fullscreen goes through the manager instead of the default back behaviour;
            // finishing directly is the fallback when the player is gone.
            getFullScreenManager().exitFullScreen();
        } catch (InternalValsaFenDestroyedException e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped while finishing, which also covers the case where onCreate finished early and
        // tpv is null.
        if(!isFinishing()) {
            try {
                tpv.getPlayer().pause();
            } catch (InternalValsaFenDestroyedException e) {
                finish();
                return;
            }
        }
        // The shared orientation listener is paused even while finishing, so no orientation events
        // reach it while this activity is not in the foreground.
        if (FullScreenOrientationListener.getSharedOrientationListener() != null) {
            FullScreenOrientationListener.getSharedOrientationListener().pause();
        }
    }

    @Override
    @CallSuper
    public void finish() {
        super.finish();
        // The shared context is told first and always; the manager is told only when a view holder
        // was found, and a destroyed player is silently ignored here.
        FullScreenSharedContext.fullScreenSharedContext().onFinishFullScreenActivity(this);
        if (tpv != null) {
            try {
                getFullScreenManager().onFSActivityFinish();
            } catch (InternalValsaFenDestroyedException e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Notify the FullScreenManager that this activity has resumed.
            getFullScreenManager().onFullScreenActivityResume();

            // The orientation listener resumes only when fullscreen orientation is coupled;
            // otherwise it stays paused.
            if (FullScreenOrientationListener.getSharedOrientationListener() != null
                && tpv.getSettings().isFullScreenOrientationCoupled()) {
                FullScreenOrientationListener.getSharedOrientationListener().resume();
            }
        } catch (InternalValsaFenDestroyedException e) {
            finish();
            return;
        }

        // Reapplied on every resume, since the bars may have been shown while the activity was in
        // the background.
        setSystemUiVisibility();
    }

    private void setSystemUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(getFullScreenVisibilityFlags());
    }

    /**
     * Looks up the view holder passed via the "tpvID" extra and finishes
     * right away when it is no longer available.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives 0, which is looked up like any other id.
        int id = getIntent().getIntExtra("tpvID", 0);
        tpv = FullScreenSharedContext.fullScreenSharedContext().getTPVforID(id);
        if (tpv == null) {
            finish();
            return;
        }

        FullScreenSharedContext.fullScreenSharedContext().onCreateFullScreenActivity(this);

        try {
            OrientationHandler orientationHandler = tpv.getOrientationHandler();

            // Coupled and non-coupled modes ask the orientation handler for different
            // orientations.
            int screenOrientation = tpv.getSettings().isFullScreenOrientationCoupled()
                ? orientationHandler.getCoupledFullScreenOrientation()
                : orientationHandler.getNonCoupledScreenFullScreenOrientation();
            setRequestedOrientation(screenOrientation);

            // The manager is notified before the web view is moved, so it knows about this
            // activity when its container is taken over.
            getFullScreenManager().onFullScreenActivityStarted(this);

            // hide the status bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // nav bar
            setSystemUiVisibility();

            // put our webview into the fs activity
            layoutWebView();
        } catch (InternalValsaFenDestroyedException e) {
            finish();
        }
    }

    @Override
    @CallSuper
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied when the window regains focus, so the fullscreen flags are restored after
            // another window such as a dialog has had focus.
            setSystemUiVisibility();
        }
    }

    private void layoutWebView() throws InternalValsaFenDestroyedException {
        // simply add WebView to this empty activity
        View fullScreenView = getFullScreenManager().getWebViewContainer();
        // The container must already have a parent; it is detached first because a View can have
        // only one parent.
        ViewGroup parent = (ViewGroup)fullScreenView.getParent();
        parent.removeView(fullScreenView);
        addContentView(fullScreenView, LAYOUT_PARAMS_MATCH);
        // Forces a redraw and a new layout pass in its new parent.
        fullScreenView.invalidate();
        fullScreenView.requestLayout();
    }

    FullScreenManagerImpl getFullScreenManager() throws InternalValsaFenDestroyedException {
        // Requires tpv to be non-null; the cast assumes the holder's manager is a
        // FullScreenManagerImpl.
        return (FullScreenManagerImpl) tpv.getFullScreenManager();
    }

    protected final ValsaFenViewHolder getValsaFenViewHolder(){ return tpv; }
}
