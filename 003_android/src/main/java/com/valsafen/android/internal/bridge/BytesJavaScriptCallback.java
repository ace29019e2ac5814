/*
 * Delivers a byte-array result to JavaScript by encoding it as Base64 text before the shared
 * handler sends it.
 */
package com.valsafen.android.internal.bridge;

import android.util.Base64;

public class BytesJavaScriptCallback extends JavaScriptCallback<byte[]> {

    public BytesJavaScriptCallback(int callbackId, JavaScriptCallbackHandler handler, byte[] defaultValue) {
        super(callbackId, handler, defaultValue);
    }

    @Override
    protected String serialize(byte[] result) {
        return Base64.encodeToString(result, Base64.DEFAULT);
    }
}
