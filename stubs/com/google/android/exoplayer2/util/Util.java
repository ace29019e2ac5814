/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Small helpers.
 */
package com.google.android.exoplayer2.util;

import java.io.Closeable;
import java.io.IOException;

public final class Util {

    private Util() {
    }

    /** Closes the given closeable, if any, ignoring an error in closing it. */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }
}
