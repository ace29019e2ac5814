/*
 * Stand-in for the Android support library's MediaRouter (mediarouter-v7), which no registry here
 * serves. There is no route discovery: the one route is the device's own (the default route), and it
 * stays selected; cast devices are reached through the cast framework stand-in's SessionManager.
 */
package android.support.v7.media;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class MediaRouter {

    /** The control category of routes that play on the device itself. */
    private static final String CATEGORY_LIVE_VIDEO = "android.media.intent.category.LIVE_VIDEO";

    private static MediaRouter instance;

    private final RouteInfo selectedRoute = new RouteInfo(true, CATEGORY_LIVE_VIDEO);

    private MediaRouter() {
    }

    public static MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public static final class RouteInfo {

        private final boolean isDefault;
        private final List<String> controlCategories;

        RouteInfo(boolean isDefault, String... controlCategories) {
            this.isDefault = isDefault;
            this.controlCategories = Arrays.asList(controlCategories);
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean matchesSelector(MediaRouteSelector selector) {
            for (String category : controlCategories) {
                if (selector.hasControlCategory(category)) {
                    return true;
                }
            }
            return false;
        }
    }
}
