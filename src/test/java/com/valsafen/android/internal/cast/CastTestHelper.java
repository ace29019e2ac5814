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
import com.valsafen.android.internal.cast.chromecast.bridge.ChromecastClientBridge;
import com.valsafen.android.internal.player.PlayerPage;

import org.robolectric.Robolectric;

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
    final PlayerPage page;
    final CastImpl cast;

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
        cast = (CastImpl) page.view.getCast();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    ChromecastClientBridge client() {
        return (ChromecastClientBridge) page.shadow.getJavascriptInterface("chromecastClientBridge");
    }

    /** The user picks a cast device and its session starts. */
    CastSession startSession() {
        castContext.setDevicesAvailable(true);
        CastSession session = castContext.getSessionManager().startSession(new CastDevice("Living room"));
        idle();
        return session;
    }
}
