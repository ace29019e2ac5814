/*
 * Stand-in for the Android support library's MediaRouteSelector (mediarouter-v7), which no registry
 * here serves: the control categories of the routes wanted.
 */
package android.support.v7.media;

import java.util.Arrays;
import java.util.List;

public final class MediaRouteSelector {

    private final List<String> controlCategories;

    public MediaRouteSelector(String... controlCategories) {
        this.controlCategories = Arrays.asList(controlCategories);
    }

    boolean hasControlCategory(String category) {
        return controlCategories.contains(category);
    }
}
