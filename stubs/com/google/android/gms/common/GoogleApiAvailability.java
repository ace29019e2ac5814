/*
 * Stand-in for Google Play services' GoogleApiAvailability (play-services-base), which no registry
 * here serves as a jar. The Play services this program uses are the stand-ins beside this file
 * (the cast framework among them), which ship inside the program, so they are always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
