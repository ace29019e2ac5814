/*
 * Wraps a player view so that, after the view is destroyed, callers get a checked exception
 * instead of a dangling reference. Each holder gets a numeric id from a static counter and can
 * carry an orientation handler that is set separately. Most accessors throw
 * InternalValsaFenDestroyedException once onDestroy has run. isShown and getGlobalVisibleRect
 * instead return false.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.orientation.OrientationHandler;

public class ValsaFenViewHolder {
    /**
     * Shared across all holders; the first holder created gets id 0, the next 1, and so on.
     */
    private static int viewCount = 0;

    private final int id;
    private ValsaFenView tpv;
    private OrientationHandler orientationHandler;

    public ValsaFenViewHolder(ValsaFenView tpv) {
        id = viewCount++;
        this.tpv = tpv;
    }

    /**
     * Drops the reference to the view; later accessors throw InternalValsaFenDestroyedException.
     */
    public void onDestroy() {
        // Makes the method idempotent: a second call returns here, so the orientation handler is
        // not destroyed again.
        if (tpv == null) {
            return;
        }
        tpv = null;
        // The handler is optional, so a holder destroyed before one was set skips this step.
        if (orientationHandler != null) {
            orientationHandler.onDestroy();
        }
    }

    public FullScreenManager getFullScreenManager() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getFullScreenManager();
    }

    public Player getPlayer() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getPlayer();
    }

    @Nullable
    public Cast getCast() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getCast();
    }

    public ValsaFenSettings getSettings() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getSettings();
    }

    /**
     * Reports not shown rather than throwing after destruction, despite the declared exception.
     */
    public boolean isShown() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            return false;
        }
        return tpv.isShown();
    }

    public boolean getGlobalVisibleRect(Rect r) {
        // After destruction r is left untouched and false is returned.
        if (tpv == null) {
            return false;
        }
        return tpv.getGlobalVisibleRect(r);
    }

    public Context getContext() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getContext();
    }

    public Resources getResources() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv.getResources();
    }

    public ValsaFenView getInternalView() throws InternalValsaFenDestroyedException {
        if (tpv == null) {
            throw new InternalValsaFenDestroyedException();
        }
        return tpv;
    }

    public int getTHEOid() {
        return id;
    }

    /**
     * Null until setOrientationHandler is called; it is not cleared by onDestroy.
     */
    @Nullable
    public OrientationHandler getOrientationHandler() {
        return orientationHandler;
    }

    public void setOrientationHandler(OrientationHandler orientationHandler) {
        this.orientationHandler = orientationHandler;
    }
}
