/*
 * Picks which media route dialog to show: a controller dialog for a cast route that is already
 * selected, otherwise a chooser dialog limited to routes that match the selector.
 */
package com.valsafen.android.internal.cast.chromecast;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.MediaRouteChooserDialog;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

public class MediaRouteDialog {

    public static Dialog createDialog(MediaRouter mediaRouter, MediaRouteSelector selector, Context context) {
        MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();
        if (matchingRouteIsSelected(selector, route)) {
            return new MediaRouteControllerDialog(context);
        } else {
            // The route has not yet been selected.
            MediaRouteChooserDialog mediaRouteChooserDialog = new MediaRouteChooserDialog(context);
            mediaRouteChooserDialog.setRouteSelector(selector);
            return mediaRouteChooserDialog;
        }
    }

    private static boolean matchingRouteIsSelected(MediaRouteSelector selector, MediaRouter.RouteInfo route) {
        // The default route is the device's own output, so it never counts as a selected cast
        // route, even when it matches the selector.
        return !route.isDefault() && route.matchesSelector(selector);
    }

}
