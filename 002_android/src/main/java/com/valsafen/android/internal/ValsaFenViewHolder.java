/*
 * Wraps a ValsaFenView and forwards calls to it until onDestroy drops the reference. After that,
 * the getters that reach the view throw InternalValsaFenDestroyedException, while isShown and
 * getGlobalVisibleRect return false. Each holder takes an integer id from a static counter, and it
 * may hold an OrientationHandler that onDestroy also tears down.
 */
package com.valsafen.android.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.valsafen.android.api.ValsaFenSettings;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.orientation.OrientationHandler;

/**
 * The ValsaFenViewHolder is a container that holds the ValsaFenView.
 */
public class ValsaFenViewHolder {

	/**
	 * Shared by all holders; each constructor takes the current value as its id and then
	 * increments it, so ids run 0, 1, 2 in creation order.
	 */
	private static int viewCount = 0; // view count is used to identify unique instances of views
	private int id;
	private ValsaFenView tpv;
	private OrientationHandler orientationHandler;

	/**
	 * Constructor of the ValsaFenViewHolder.
	 *
	 * @param tpv ValsaFenView to be contained in ValsaFenViewHolder
	 */
	public ValsaFenViewHolder(ValsaFenView tpv) {
		this.id = viewCount++;
		this.tpv = tpv;
	}

	/**
	 * A second call returns at once, so the orientation handler is torn down at most once; if the
	 * holder was built with a null view, the handler is never torn down here.
	 */
	public void onDestroy() {
		if (tpv == null) {
			return;
		}
		tpv = null;
		if (this.orientationHandler != null) {
			this.orientationHandler.onDestroy();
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
	 * Returns false instead of throwing once destroyed, so visibility checks can still run after
	 * onDestroy.
	 */
	public boolean isShown() throws InternalValsaFenDestroyedException {
		if (tpv == null) {
			return false;
		}
		return tpv.isShown();
	}

	/**
	 * After destroy, returns false and leaves r unchanged.
	 */
	public boolean getGlobalVisibleRect(Rect r) {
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

	public ValsaFenView getInternalView() throws InternalValsaFenDestroyedException{
		if (tpv == null) {
			throw new InternalValsaFenDestroyedException();
		}
		return tpv;
	}

	/**
	 *
	 * @return ID of the view that the viewHolder is bound to
	 */
	public int getTHEOid() {
		return id;
	}

	/**
	 * Null unless setOrientationHandler has been given a handler.
	 */
	@Nullable
	public OrientationHandler getOrientationHandler() {
		return orientationHandler;
	}

	public void setOrientationHandler(OrientationHandler orientationHandler) {
		this.orientationHandler = orientationHandler;
	}
}
