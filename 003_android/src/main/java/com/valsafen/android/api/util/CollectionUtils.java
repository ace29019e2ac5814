package com.valsafen.android.api.util;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    /**
     * The element at the given position in the collection's iteration order.
     */
    public static <T> T getFromCollectionByIndex(Collection<T> collection, int index) {
        return new ArrayList<>(collection).get(index);
    }
}
