/*
 * Stand-in for the Android support library's MediaRouteControllerDialog (mediarouter-v7), which no
 * registry here serves: a plain dialog for the route that is already selected.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class MediaRouteControllerDialog extends Dialog {

    public MediaRouteControllerDialog(Context context) {
        super(context);
        setTitle("Casting");
    }
}
