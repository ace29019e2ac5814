/*
 * Stand-in for the Android support library's MediaRouteChooserDialog (mediarouter-v7), which no
 * registry here serves: a plain dialog in which the user would pick a cast device for the routes of
 * its selector. No routes are discovered here, so there are none for the selector to filter; a test plays
 * the pick through the cast framework stand-in's SessionManager.startSession, or cancels the dialog.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.media.MediaRouteSelector;

public class MediaRouteChooserDialog extends Dialog {

    public MediaRouteChooserDialog(Context context) {
        super(context);
        setTitle("Cast to");
    }

    public void setRouteSelector(MediaRouteSelector selector) {
    }
}
