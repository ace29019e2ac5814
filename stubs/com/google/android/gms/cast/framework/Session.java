/*
 * Stand-in for the Google Cast framework's Session (play-services-cast-framework), which no registry
 * here serves: the base of the sessions a SessionManager reports; CastSession is the only kind here.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
}
