/*
 * Contract for reporting either a typed result or an error code with a description.
 */
package com.valsafen.android.internal.bridge;

public interface JavaScriptCallbackInterface<T> {

    void onSucces(T ret);

    void onError(final ErrorCode code, final String description);

}
