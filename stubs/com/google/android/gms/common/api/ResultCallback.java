/*
 * Stand-in for Google Play services' ResultCallback (play-services-basement), which no registry here
 * serves as a jar: receives the result of a PendingResult.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
