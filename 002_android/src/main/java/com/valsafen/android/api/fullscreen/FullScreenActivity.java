/*
 * Public full-screen activity that exposes its player view. It delegates to the internal
 * implementation and turns the internal destroyed-player exception into the public one.
 */
package com.valsafen.android.api.fullscreen;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ValsaFenDestroyedException;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.fullscreen.FullScreenActivityImpl;

/**
 * Activity used for full-screen playback.
 */
public class FullScreenActivity extends FullScreenActivityImpl {

    /**
     * Returns the desired visibility of the system UI for the full-screen activity.
     *
     * @return visibility flags
     */
    @Override
    public int getFullScreenVisibilityFlags() {
        // Returns the inherited flags unchanged; a subclass can override this method to change the
        // system UI visibility.
        return super.getFullScreenVisibilityFlags();
    }

    /**
     * Get the {@link ValsaFenView} of the activity.
     *
     * @return the theo player view
     */
    @Nullable
    public final ValsaFenView getValsaFenView() throws ValsaFenDestroyedException {
        try {
            // The view holder lives in the internal base class; getInternalView can throw the
            // internal destroyed exception.
            return super.getValsaFenViewHolder().getInternalView();
        } catch (InternalValsaFenDestroyedException e) {
            // The exception is rethrown as ValsaFenDestroyedException so callers see only a
            // public API type.
            throw new ValsaFenDestroyedException();
        }
    }
}
