/*
 * Drives a player page under Robolectric through fullscreen. A request from the view sends a
 * presentation-mode script, and the page's callback starts FullScreenActivity with the player's
 * id. The activity holds the view until back is pressed and the page calls back, and the view's
 * child then returns to it. It also checks that an unknown id ends the activity at once, and that
 * device rotation switches modes only while orientation coupling is on. Each test builds its own
 * PlayerPage, whose scripts() and lastScript() give what Java sent to the page.
 */
package com.valsafen.android.api.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valsafen.android.internal.fullscreen.FullScreenOrientationListener;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fullscreen of a view: the page is asked, FullScreenActivity takes the view's WebView and gives it back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class FullScreenActivityTest {

    @Test
    public void fullScreenMovesThePlayerIntoFullScreenActivityAndBack() throws Exception {
        PlayerPage page = new PlayerPage();
        // The view's first child is kept so its parent can be compared: it leaves the view while
        // fullscreen and is back under it afterwards.
        View container = page.view.getChildAt(0);
        page.view.getFullScreenManager().requestFullScreen();
        assertEquals("player.presentationMode = 'fullscreen'", page.lastScript());

        // the page shows itself in fullscreen; the host activity pauses, playback goes on
        page.call("valsafenWebViewHelper", "onEnterFullScreenView");
        // The started intent names FullScreenActivity and carries tpvID, the player's id, which
        // the activity resolves back to the view.
        Intent intent = shadowOf((Activity) page.view.getContext()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("tpvID"));
        // Pausing the host while fullscreen sends no new script, so the last one is still the
        // fullscreen request.
        page.view.onPause();
        assertEquals("player.presentationMode = 'fullscreen'", page.lastScript());

        // setup() runs the whole create, start and resume cycle, during which the activity takes
        // the same ValsaFenView and the child moves out of it.
        FullScreenActivity fullScreen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
        assertSame(page.view, fullScreen.getValsaFenView());
        assertNotSame(page.view, container.getParent());
        // Back only asks the page for inline mode; the activity finishes once the page confirms
        // with onExitFullScreenView.
        fullScreen.onBackPressed();
        assertEquals("player.presentationMode = 'inline'", page.lastScript());

        page.call("valsafenWebViewHelper", "onExitFullScreenView");
        assertTrue(fullScreen.isFinishing());
        assertSame(page.view, container.getParent());
    }

    @Test
    public void anUnknownPlayerFinishesTheActivityAtOnce() {
        // -1 names no player, so create alone already finishes the activity.
        Intent intent = new Intent().putExtra("tpvID", -1);
        assertTrue(Robolectric.buildActivity(FullScreenActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void rotationTogglesFullScreenOnlyWhileCoupled() throws Exception {
        PlayerPage page = new PlayerPage();
        page.view.getSettings().setFullScreenOrientationCoupled(true);
        FullScreenOrientationListener rotation = FullScreenOrientationListener.getSharedOrientationListener();

        // With coupling on, 90 degrees requests fullscreen and 0 returns to inline.
        rotation.onOrientationChanged(90);
        assertEquals("player.presentationMode = 'fullscreen'", page.lastScript());
        rotation.onOrientationChanged(0);
        assertEquals("player.presentationMode = 'inline'", page.lastScript());

        page.view.getSettings().setFullScreenOrientationCoupled(false);
        // With coupling off a rotation must send nothing, so only the count of scripts before and
        // after is compared.
        int sent = page.scripts().size();
        rotation.onOrientationChanged(90);
        assertEquals(sent, page.scripts().size());
    }
}
