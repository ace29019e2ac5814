/*
 * Minimal read-only indexed list that can also be iterated.
 */
package com.valsafen.android.api.util;

public interface SimpleList<T> extends Iterable<T> {
    int length();
    T getItem(int index);
}
