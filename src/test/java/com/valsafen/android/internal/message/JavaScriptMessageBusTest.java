package com.valsafen.android.internal.message;

import android.os.Looper;

import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Page messages to the listeners a host adds on its ValsaFenView. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class JavaScriptMessageBusTest {

    private PlayerPage page;
    private JavaScriptMessageBus bus;
    private final List<String> received = new ArrayList<>();
    private final MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage(String message) {
            received.add(message);
        }
    };

    @Before
    public void openPage() throws Exception {
        page = new PlayerPage();
        bus = (JavaScriptMessageBus) page.shadow.getJavascriptInterface("valsafenAndroid");
    }

    /** The page calls sendMessage on its own thread; listeners hear it on the main thread. */
    private void pageSends(final String type, final String message) throws InterruptedException {
        Thread pageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                bus.sendMessage(type, message);
            }
        });
        pageThread.start();
        pageThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageMessagesReachTheListenersOfTheirType() throws InterruptedException {
        page.view.addJavaScriptMessageListener("ad", listener);

        pageSends("ad", "{\"id\":1}");
        pageSends("chapter", "ignored");

        assertEquals(1, received.size());
        assertEquals("{\"id\":1}", received.get(0));
    }

    @Test
    public void removedListenersHearNothing() throws InterruptedException {
        page.view.addJavaScriptMessageListener("ad", listener);
        page.view.removeJavaScriptMessageListener("ad", listener);

        pageSends("ad", "late");

        assertEquals(0, received.size());
    }
}
