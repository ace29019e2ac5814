/*
 * Stand-in for Google Play services' ConnectionResult (play-services-base), which no registry here
 * serves as a jar: the result code GoogleApiAvailability answers with.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
