/*
 * Routes messages sent from JavaScript to Java listeners registered per message type. sendMessage
 * is exposed through both the Android WebView and the org.xwalk.core bridge annotations, which
 * call it off the main thread, and it posts delivery to the main thread, where the type's
 * listeners run in registration order. A type's list is created on its first add and removed when
 * its last listener goes.
 */
package com.valsafen.android.internal.message;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.internal.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaScriptMessageBus {

    private Map<String, List<MessageListener>> messageListenersPerType = new HashMap<>();

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void sendMessage(final String type, final String message) {
        // The listeners are looked up when the runnable runs, not when the message arrives, so
        // adds and removes made before then affect this delivery.
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (MessageListener callback : new ArrayList<MessageListener>(getMessageListenersForType(type))) {
                    callback.handleMessage(message);
                }
            }
        });
    }

    @NonNull
    private List<MessageListener> getMessageListenersForType(String type) {
        List<MessageListener> messageListeners = messageListenersPerType.get(type);
        // An unknown type yields an empty list, so delivery needs no null check.
        return messageListeners != null ? messageListeners : Collections.<MessageListener>emptyList();
    }

    public void addMessageListener(String type, MessageListener listener) {
        if (this.messageListenersPerType.get(type) == null) {
            this.messageListenersPerType.put(type, new ArrayList<MessageListener>());
        }
        // Duplicates are kept, so a listener added twice is called twice per message.
        messageListenersPerType.get(type).add(listener);
    }

    public void removeMessageListener(String type, MessageListener messageListener) {
        List<MessageListener> messageListeners = messageListenersPerType.get(type);
        if (messageListeners != null) {
            // Only the first matching entry is removed; the list is dropped once empty.
            messageListeners.remove(messageListener);
            if (messageListeners.isEmpty()) {
                messageListenersPerType.remove(type);
            }
        }
    }
}
