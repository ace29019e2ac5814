/*
 * Covers the cast side of a player view built by CastTestHelper on a Robolectric page. Sessions
 * start and stop through the cast framework's session manager, and each change reaches the page as
 * a chromecastClientUpwardBridge script. State and error events sent by the page reach
 * ChromecastImpl listeners. Other tests cover the cases where no cast object is created, and how
 * pausing, resuming and destroying the view change what the cast object listens to. CHROMECAST is
 * the page object that events come from, CLIENT the prefix of the notification scripts, and DATE
 * the date field every page event carries.
 */
package com.valsafen.android.internal.cast;

import android.support.v7.app.MediaRouteChooserDialog;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.GlobalChromecast;
import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.chromecast.CastErrorEvent;
import com.valsafen.android.api.event.chromecast.CastStateChangeEvent;
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Casting from the view: set-up, cast state, errors, sessions and the view's lifecycle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class CastImplTest {

    private static final String CHROMECAST = "player.cast.chromecast";
    private static final String CLIENT = "chromecastClientUpwardBridge.";
    private static final String DATE = "\"date\":\"2020-01-01T00:00:00.000Z\"";

    @Test
    public void castStateChangesReachThePageAndTheListeners() throws Exception {
        CastTestHelper helper = new CastTestHelper();
        ChromecastImpl chromecast = helper.cast.getChromecast();
        // Creating the view already tells the page the session state and subscribes to the
        // chromecast object's statechange events, before any session exists.
        assertTrue(helper.sent(CLIENT + "notifySessionStateChange()"));
        assertTrue(helper.sent("valsafenSdkUtils.addSdkEventListener('statechange',player.cast.chromecast,"));
        // With no devices available yet, the state starts as UNAVAILABLE.
        assertEquals(PlayerCastState.UNAVAILABLE, chromecast.getState());
        final List<PlayerCastState> states = new ArrayList<>();
        chromecast.addEventListener(ChromecastEventTypes.STATECHANGE, new EventListener<CastStateChangeEvent>() {
            @Override
            public void handleEvent(CastStateChangeEvent event) {
                states.add(event.getState());
            }
        });

        // Clearing the recorded scripts lets the asserts index only what the session start sends:
        // the start success is the second script and a state change the last.
        helper.page.scripts().clear();
        helper.startSession();
        assertEquals("CONNECTED", helper.client().getState());
        assertEquals(CLIENT + "notifySessionStartSucceeded()", helper.page.scripts().get(1));
        assertEquals(CLIENT + "notifySessionStateChange()", helper.page.lastScript());
        assertTrue(helper.cast.isCasting());
        // The receiver name is the device name that startSession passes.
        assertEquals("Living room", chromecast.getReceiverName());

        helper.page.send(CHROMECAST, "statechange", "{\"state\":\"connected\"," + DATE + "}");
        // An unknown state name still reaches the listener, with a null state, so the list gets
        // one entry per event.
        helper.page.send(CHROMECAST, "statechange", "{\"state\":\"bogus\"," + DATE + "}");
        assertEquals(PlayerCastState.CONNECTED, states.get(0));
        assertNull(states.get(1));
    }

    @Test
    public void aCastStateIsReadUnderATurkishLocale() throws Exception {
        Locale saved = Locale.getDefault();
        // Under a tr-TR default locale, upper-casing a lowercase i gives a dotted capital, so
        // locale-sensitive case mapping of "available" would not match AVAILABLE; the state must
        // still parse. The finally block restores the default locale for later tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            CastTestHelper helper = new CastTestHelper();
            ChromecastImpl chromecast = helper.cast.getChromecast();
            helper.page.send(CHROMECAST, "statechange", "{\"state\":\"available\"," + DATE + "}");
            assertEquals(PlayerCastState.AVAILABLE, chromecast.getState());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void withoutProviderOrWithCastingDisabledThereIsNoCast() throws Exception {
        // No cast object exists when no options provider is named, when the named class does not
        // exist, or when the config's cast strategy is DISABLED.
        assertNull(new CastTestHelper(null, new ValsaFenConfig.Builder().build()).cast);
        assertNull(new CastTestHelper("com.example.NoSuchProvider", new ValsaFenConfig.Builder().build()).cast);
        CastTestHelper disabled = new CastTestHelper(CastTestHelper.Provider.class.getName(),
                new ValsaFenConfig.Builder().castStrategy(CastStrategy.DISABLED).build());
        assertNull(disabled.cast);
        // With casting disabled, the client bridge is not even added to the WebView as a
        // JavaScript interface.
        assertNull(disabled.page.shadow.getJavascriptInterface("chromecastClientBridge"));
    }

    @Test
    public void aFailedSessionStartReachesListenersAsCastErrorEvent() throws Exception {
        CastTestHelper helper = new CastTestHelper();
        ChromecastImpl chromecast = helper.cast.getChromecast();
        final List<CastErrorEvent> errors = new ArrayList<>();
        chromecast.addEventListener(ChromecastEventTypes.ERROR, new EventListener<CastErrorEvent>() {
            @Override
            public void handleEvent(CastErrorEvent event) {
                errors.add(event);
            }
        });
        // Devices are made available first, so after the failed start the client's state is
        // AVAILABLE.
        helper.castContext.setDevicesAvailable(true);
        helper.castContext.getSessionManager().failSessionStart(new CastDevice("Living room"), 2100);
        assertTrue(helper.sent(CLIENT + "notifySessionStartFailed()"));
        assertEquals("AVAILABLE", helper.client().getState());

        // An error event from the page is mapped to ErrorCode by its code string and also kept as
        // the chromecast object's current error.
        helper.page.send(CHROMECAST, "error", "{\"error\":{\"code\":\"SESSION_ERROR\",\"description\":\"boom\"}," + DATE + "}");
        assertEquals(ErrorCode.SESSION_ERROR, errors.get(0).getError().getErrorCode());
        assertEquals("boom", chromecast.getError().getDescription());

        // a code the SDK does not know keeps the description
        helper.page.send(CHROMECAST, "error", "{\"error\":{\"code\":\"NOPE\",\"description\":\"odd\"}," + DATE + "}");
        // An unknown code gives a null ErrorCode.
        assertNull(errors.get(1).getError().getErrorCode());
        assertEquals("odd", errors.get(1).getError().getDescription());
    }

    @Test
    public void startShowsTheRouteChooserAndStopEndsTheSession() throws Exception {
        CastTestHelper helper = new CastTestHelper();
        Field activityHelper = CurrentActivityHelper.class.getDeclaredField("singleton");
        activityHelper.setAccessible(true);
        activityHelper.set(null, null); // left by an earlier test's activity
        GlobalChromecast globalChromecast = ValsaFenView.getGlobalCast(helper.activity).getChromeCast();

        // start() only sends a script; the page then calls the client bridge's startSession, which
        // opens the route chooser dialog.
        helper.cast.getChromecast().start();
        assertEquals("player.cast.chromecast.start()", helper.page.lastScript());
        helper.client().startSession();
        MediaRouteChooserDialog chooser = (MediaRouteChooserDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Cancelling the chooser reports a failed start to the page once the main looper has run
        // the queued work.
        chooser.cancel();
        CastTestHelper.idle();
        assertEquals(CLIENT + "notifySessionStartFailed()", helper.page.lastScript());

        globalChromecast.startSession();
        CastSession session = helper.startSession();
        // Stopping from the global object ends the session and also stops the receiver; the view
        // stops casting, drops the receiver name and goes back to AVAILABLE.
        globalChromecast.stopSession();
        assertFalse(session.isConnected());
        assertTrue(session.isReceiverStopped());
        assertFalse(helper.cast.isCasting());
        assertNull(helper.cast.getChromecast().getReceiverName());
        assertEquals("AVAILABLE", helper.client().getState());
    }

    @Test
    public void thePagesStopRequestEndsTheSession() throws Exception {
        CastTestHelper helper = new CastTestHelper();
        CastSession session = helper.startSession();
        helper.cast.getChromecast().leave();
        assertEquals("player.cast.chromecast.leave()", helper.page.lastScript());
        // stopSession(false) disconnects without stopping the receiver, and the page is sent a
        // state change.
        helper.client().stopSession(false);
        assertFalse(session.isConnected());
        assertFalse(session.isReceiverStopped());
        assertEquals(CLIENT + "notifySessionStateChange()", helper.page.lastScript());
    }

    @Test
    public void pauseResumeAndDestroyOfTheViewWhileCastingGoToTheCastObject() throws Exception {
        CastTestHelper helper = new CastTestHelper();
        CastSession session = helper.startSession();
        helper.page.scripts().clear();

        // While casting, pausing the view removes its listeners from the chromecast object but
        // sends no player.pause(), so playback on the receiver goes on.
        helper.page.view.onPause();
        assertTrue(helper.sent("valsafenSdkUtils.removeSdkEventListener('error',player.cast.chromecast,"));
        assertFalse(helper.sent("player.pause()"));
        helper.castContext.getSessionManager().endCurrentSession(false);
        assertEquals("CONNECTED", helper.client().getState()); // not listening while paused

        // Resuming adds the listeners back; a fresh session is then started, since the last one
        // ended while the view was paused.
        helper.page.view.onResume();
        assertTrue(helper.sent("valsafenSdkUtils.addSdkEventListener('statechange',player.cast.chromecast,"));
        session = helper.startSession();

        helper.page.view.onDestroy();
        // Destroying the view and the page's destroy event leave the session disconnected but the
        // receiver still running.
        helper.page.send("player", "destroy", "{" + DATE + "}");
        assertFalse(session.isConnected());
        assertFalse(session.isReceiverStopped());
    }
}
