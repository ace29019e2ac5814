package com.valsafen.android.internal.cast.chromecast.util;

import android.app.Dialog;
import android.content.Context;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Responsible for displaying the Media Route Chooser dialog of a Connected Client such that the
 * user is able to select a casting device to connect to.
 * <p>
 * The dialog will be appropriately populated with a list of nearby devices. The user will be presented
 * the option to disconnect from the current device if the client app is currently connected.
 */
public class MediaRouteDialog {

    public static Dialog createDialog(MediaRouter mediaRouter, MediaRouteSelector selector, Context context) {
        MediaRouter.RouteInfo currentRoute = mediaRouter.getSelectedRoute();

        if (matchingRouteIsSelected(selector, currentRoute)) {
            return new MediaRouteControllerDialog(context);
        }
        MediaRouteChooserDialog chooserDialog = new MediaRouteChooserDialog(context);
        chooserDialog.setRouteSelector(selector);
        return chooserDialog;
    }

    private static boolean matchingRouteIsSelected(
            MediaRouteSelector mediaRouteSelector, MediaRouter.RouteInfo currentRoute) {
        return !currentRoute.isDefault() && currentRoute.matchesSelector(mediaRouteSelector);
    }

}
