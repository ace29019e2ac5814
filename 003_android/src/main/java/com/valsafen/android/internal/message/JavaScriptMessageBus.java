/*
 * Routes string messages sent from script to Java listeners registered per message type.
 * sendMessage is exposed through both the Android WebView and xwalk bridge annotations and posts
 * delivery to the main thread, where each listener for the type receives the message in
 * registration order. A type's list is created on first add and dropped once empty, and an unknown
 * type delivers nothing.
 */
package com.valsafen.android.internal.message;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valsafen.android.api.message.MessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaScriptMessageBus {
    private Map<String, List<MessageListener>> messageListenersPerType;

    public JavaScriptMessageBus() {
        messageListenersPerType = new HashMap<>();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void sendMessage(final String type, final String message) {
        // The listener lookup happens inside run, so an add or remove made before the post
        // executes changes who receives this message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MessageListener callback : new ArrayList<MessageListener>(getMessageListenersForType(type))) {
                    callback.handleMessage(message);
                }
            }
        });
    }

    @NonNull
    private List<MessageListener> getMessageListenersForType(final String type) {
        final List<MessageListener> messageListeners = messageListenersPerType.get(type);
        // An empty list instead of null lets sendMessage loop without a null check.
        return messageListeners != null ? messageListeners : Collections.<MessageListener>emptyList();
    }

    public void addMessageListener(String type, MessageListener listener) {
        // Adding the same listener twice keeps both entries, so it is called twice per message.
        if (messageListenersPerType.get(type) == null) {
            messageListenersPerType.put(type, new ArrayList<MessageListener>());
        }
        messageListenersPerType.get(type).add(listener);
    }

    public void removeMessageListener(String type, MessageListener messageListener) {
        final List<MessageListener> messageListeners = messageListenersPerType.get(type);
        if (messageListeners != null) {
            // remove drops only the first matching entry; deleting the key when the list empties
            // means a later add starts a fresh list.
            messageListeners.remove(messageListener);
            if (messageListeners.isEmpty()) {
                messageListenersPerType.remove(type);
            }
        }
    }
}
