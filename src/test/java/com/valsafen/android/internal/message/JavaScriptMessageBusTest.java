/*
 * Checks that messages the page sends through the valsafenAndroid interface's sendMessage reach
 * only the listeners added on the view for that message type, and stop once a listener is removed.
 * It also checks that a listener which removes itself during delivery does not make the next
 * listener miss the message. Each test opens a fresh PlayerPage and plays the JavaScript side by
 * calling the registered interface.
 */
package com.valsafen.android.internal.message;

import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Page messages to the listeners a host adds on its ValsaFenView. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class JavaScriptMessageBusTest {

    @Test
    public void pageMessagesReachTheListenersOfTheirTypeUntilRemoved() throws Exception {
        PlayerPage page = new PlayerPage();
        List<String> received = new ArrayList<>();
        // The same listener instance is kept so that the later removal can name it.
        MessageListener listener = received::add;
        page.view.addJavaScriptMessageListener("ad", listener);

        page.call("valsafenAndroid", "sendMessage", "ad", "{\"id\":1}");
        // No listener was added for "chapter", so this message records nothing.
        page.call("valsafenAndroid", "sendMessage", "chapter", "ignored");
        page.view.removeJavaScriptMessageListener("ad", listener);
        // Sent after the removal, so the list still holds only the first message.
        page.call("valsafenAndroid", "sendMessage", "ad", "late");

        assertEquals(Arrays.asList("{\"id\":1}"), received);
    }

    @Test
    public void aListenerThatRemovesItselfLetsTheNextOneHearTheMessage() throws Exception {
        final PlayerPage page = new PlayerPage();
        final List<String> received = new ArrayList<>();
        page.view.addJavaScriptMessageListener("ad", new MessageListener() {
            @Override
            public void handleMessage(String message) {
                received.add("once " + message);
                // The listener removes itself while the "ad" message is still being delivered.
                page.view.removeJavaScriptMessageListener("ad", this);
            }
        });
        page.view.addJavaScriptMessageListener("ad", message -> received.add("always " + message));

        page.call("valsafenAndroid", "sendMessage", "ad", "1");
        page.call("valsafenAndroid", "sendMessage", "ad", "2");

        // Both listeners hear message 1, in the order they were added, so "once 1" comes before
        // "always 1"; only the second listener is left for message 2.
        assertEquals(Arrays.asList("once 1", "always 1", "always 2"), received);
    }
}
