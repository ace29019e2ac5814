/*
 * Base for typed callbacks that report one asynchronous result to JavaScript. Subclasses supply
 * serialize, and both success and failure go to the shared handler under this callback's id.
 */
package com.valsafen.android.internal.bridge;

public abstract class JavaScriptCallback<T> implements JavaScriptCallbackInterface<T> {

    private final JavaScriptCallbackHandler handler;
    private final int callbackId;
    private final T defaultValue;

    protected JavaScriptCallback(final int callbackId, final JavaScriptCallbackHandler handler, final T defaultValue) {
        this.callbackId = callbackId;
        this.handler = handler;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onSucces(T result) {
        // A null result falls back to the default value, and only when both are null is an UNKNOWN
        // error reported instead.
        T returnValue = result != null ? result : defaultValue;
        if (returnValue != null) {
            try {
                String serializedResult = serialize(returnValue);
                handler.handle(callbackId, serializedResult);
            } catch (Exception e) {
                onError(ErrorCode.SERIALIZE_ERROR, "Failure during serialization");
            }
        } else {
            onError(ErrorCode.UNKNOWN, "Result was null!");
        }
    }

    protected abstract String serialize(T result);

    @Override
    public void onError(final ErrorCode code, final String description) {
        handler.error(callbackId, code, description);
    }
}
