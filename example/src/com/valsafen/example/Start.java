package com.valsafen.example;

import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): runs ExampleActivity under Robolectric and plays the page's part, as the
 * player core's scripts would in a browser: the page says it is ready
 * (valsafenWebViewHelper.onValsaFenCreatedInJS) and sends a few player events
 * (valsafenJsToJavaEventDispatcher.handleEvent). Prints the scripts Java sent to the page and what
 * the activity's listeners received. Run: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class Start {

    private static final String DATE = "\"date\":\"2024-01-01T00:00:00.000Z\"";

    @Test
    public void run() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        PlayerPage page = new PlayerPage(activity.getValsaFenView());
        page.send("player", "play", "{\"type\":\"play\"," + DATE + "}");
        page.send("player", "timeupdate", "{\"type\":\"timeupdate\",\"currentTime\":1.5," + DATE + "}");
        page.send("player", "pause", "{\"type\":\"pause\"," + DATE + "}");

        System.out.println("Scripts sent to the page:");
        for (String script : page.scripts()) {
            System.out.println("  " + script);
        }
        System.out.println("Events the listeners received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
            System.out.println("  " + item.msg);
        }
    }
}
