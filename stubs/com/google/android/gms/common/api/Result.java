/*
 * Stand-in for Google Play services' Result (play-services-basement), which no registry here serves
 * as a jar: the outcome of a request, carrying its Status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
