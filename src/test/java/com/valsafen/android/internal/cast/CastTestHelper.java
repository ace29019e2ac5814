package com.valsafen.android.internal.cast;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastClientBridge;
import com.valsafen.android.internal.player.PlayerPage;

import org.robolectric.Robolectric;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A host activity with a ValsaFenView whose app names a cast options provider in its manifest
 * meta-data, on a loaded page whose part the test plays: it reads the scripts Java sends and calls
 * the objects Java registers. Test classes run with
 * {@code @Config(shadows = PlayerPage.RecordingWebView.class)}.
 */
final class CastTestHelper {

    /** The app's cast options provider. */
    public static class Provider implements OptionsProvider {
        @Override
        public CastOptions getCastOptions(Context context) {
            return new CastOptions.Builder().setReceiverApplicationId("A1B2C3").build();
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final CastContext castContext;
    final ValsaFenView view;
    final CastImpl cast;
    private final PlayerPage page;

    CastTestHelper() throws Exception {
        this(Provider.class.getName(), new ValsaFenConfig.Builder().build());
    }

    CastTestHelper(String optionsProvider, ValsaFenConfig config) throws Exception {
        CastContext.clearSharedInstance();
        castContext = CastContext.getSharedInstance(activity);
        Bundle metaData = new Bundle();
        metaData.putString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME", optionsProvider);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        page = new PlayerPage(activity, config);
        view = page.view;
        cast = (CastImpl) view.getCast();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> scripts() {
        return page.scripts();
    }

    /** Whether a script sent so far starts with the given text. */
    boolean sent(String start) {
        for (String script : page.scripts()) {
            if (script.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    String lastScript() {
        return page.lastScript();
    }

    @SuppressWarnings("unchecked")
    <T> T pageObject(String name) {
        return (T) page.shadow.getJavascriptInterface(name);
    }

    ChromecastClientBridge client() {
        return pageObject("chromecastClientBridge");
    }

    /** The page dispatches an event of one of its objects, such as player.cast.chromecast. */
    void pageEvent(String jsRef, String type, String json) throws Exception {
        page.send(jsRef, type, json);
    }

    /** The user picks a cast device and its session starts. */
    CastSession startSession() {
        castContext.setDevicesAvailable(true);
        CastSession session = castContext.getSessionManager().startSession(new CastDevice("Living room"));
        idle();
        return session;
    }
}
