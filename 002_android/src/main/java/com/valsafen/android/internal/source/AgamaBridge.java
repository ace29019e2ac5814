/*
 * Bridges JavaScript calls to an EMPClient and pushes lifecycle changes back to JavaScript.
 * initialise must succeed first, because every other entry point returns early while empClient is
 * null. The same applies again after unload clears it. abrSession registers this object with the
 * LifecycleManager, and exitSession unregisters it. While registered, activity resume and pause
 * are sent back to JavaScript as foreground and background calls. The device id is kept in private
 * SharedPreferences, and the first value stored is kept for good.
 */
package com.valsafen.android.internal.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.analytics.AgamaLogLevel;
import com.valsafen.android.api.source.analytics.AgamaPlayerConfiguration;
import com.valsafen.android.api.source.analytics.AgamaSourceConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.internal.util.DeviceUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import tv.agama.emp.client.exception.AgamaException;

/**
 * Bridge between the JavaScript Agama integration and the {@link EMPClient}.
 */
class AgamaBridge implements LifeCycleListener {

    private static final String TAG = "AgamaBridge";
    /**
     * Name of the private SharedPreferences file; AGAMA_DEVICE_ID is the key of the stored device
     * id inside it.
     */
    private static final String AGAMA_SHARED_FILE = "AGAMA_SHARED_FILE";
    private static final String AGAMA_DEVICE_ID = "AGAMA_DEVICE_ID";

    private JavaScript javaScript;
    /**
     * Null until initialise builds a client and again after unload; each JavaScript entry point
     * checks it before doing anything.
     */
    private EMPClient empClient;
    /**
     * Starts as the persisted id, or null if none was stored; once non-null, ids passed to
     * signalDeviceMetadata are ignored.
     */
    private String deviceId;
    private Context context;
    /**
     * Cleared by unload; initialise reopens it so signalDeviceMetadata can persist a new id.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read by signalDeviceMetadata for the application name, version and user account id.
     */
    private AgamaPlayerConfiguration agamaPlayerConfiguration;

    /**
     * Constructor
     *
     * @param context    the context
     * @param javaScript the javascript reference
     */
    AgamaBridge(Context context, JavaScript javaScript) {
        this.context = context;
        this.javaScript = javaScript;

        sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
        // Reads the id saved by an earlier signalDeviceMetadata call, so it survives a process
        // restart.
        deviceId = sharedPreferences.getString(AGAMA_DEVICE_ID, null);
    }

    /**
     * Initialises the EMPClient
     *
     * @param agamaConfigRaw the raw agama player configuration
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void initialise(String agamaConfigRaw) {
        // Only true after unload; the preferences are reopened before a new client is built.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
        }
        try {
            AgamaPlayerConfiguration agamaPlayerConfiguration = ValsaFenSerializer.fromJson(agamaConfigRaw, AgamaPlayerConfiguration.class);
            // Stored before the client is built, so it is kept even when EMPClient construction
            // throws.
            this.agamaPlayerConfiguration = agamaPlayerConfiguration;
            AgamaLogLevel logLevel = agamaPlayerConfiguration.getLogLevel();
            // A configured log level is mapped through transformLoglevel; without one the client's
            // default constructor is used.
            if (logLevel != null) {
                empClient = new EMPClient(agamaPlayerConfiguration.getConfig(), transformLoglevel(logLevel));
            } else {
                empClient = new EMPClient(agamaPlayerConfiguration.getConfig());
            }
        } catch (AgamaException ignored) {
            Log.e(TAG, "Failed to initialise EMPClient.");
        }
    }

    /**
     * Sets up an agama session.
     *
     * @param rawAgamaSource the agama source
     * @param rawConfig      the agama source configuration
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void abrSession(String rawAgamaSource, String rawConfig) {
        if (empClient == null) {
            return;
        }
        TypedSource agamaSource = ValsaFenSerializer.fromJson(rawAgamaSource, TypedSource.class);
        AgamaSourceConfiguration config = ValsaFenSerializer.fromJson(rawConfig, AgamaSourceConfiguration.class);

        // Only StreamType.VOD maps to VOD; any other value, including null, opens a LIVE session.
        Definitions.DsPlaylistType streamType = config.getStreamType() == StreamType.VOD ? Definitions.DsPlaylistType.VOD : Definitions.DsPlaylistType.LIVE;
        // Registered here so onTPVActivityResume and onTPVActivityPause reach JavaScript during
        // the session; exitSession removes it.
        LifecycleManager.getInstance().addListener(this);
        // Each session is opened in the INITIAL_BUFFERING view state.
        empClient.abrSession(
                agamaSource.getSrc(),
                getProtocol(agamaSource.getType()),
                config.getAsset(),
                streamType,
                Definitions.ViewStates.INITIAL_BUFFERING
        );
    }

    /**
     * Translates the {@link SourceType}.
     *
     * @param sourceType the source type
     * @return the protocol
     */
    private Definitions.DsProtocol getProtocol(SourceType sourceType) {
        // HLS and HLSX both map to APPLE_HLS, DASH maps to MPEG_DASH, and null or any other type
        // maps to UNDEFINED.
        if (sourceType == null) {
            return Definitions.DsProtocol.UNDEFINED;
        }
        switch (sourceType) {
            case HLS:
            case HLSX:
                return Definitions.DsProtocol.APPLE_HLS;
            case DASH:
                return Definitions.DsProtocol.MPEG_DASH;
            default:
                return Definitions.DsProtocol.UNDEFINED;
        }
    }

    /**
     * Propagates an event to Agama
     *
     * @param errorEnum the status code
     * @param message   the status message
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void event(String errorEnum,  String message) {
        if (empClient == null) {
            return;
        }
        empClient.event(errorEnum, message);
    }

    /**
     * Signals device metadata
     *
     * @param deviceId the device id
     * @param integrationVersion the integration version
     * @param integrationBuildDate the integration build date
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void signalDeviceMetadata(String deviceId, String integrationVersion, String integrationBuildDate) {
        if (this.empClient == null) {
            return;
        }

        // The first id wins: if "a" was stored earlier and JavaScript passes "b", "a" is still
        // reported. apply writes the preference asynchronously.
        if (this.deviceId == null) {
            this.deviceId = deviceId;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(AGAMA_DEVICE_ID, deviceId);
            editor.apply();
        }

        // Every call sends the whole metadata set again, combining the stored id, platform build
        // values and the integration values passed in.
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_ID, this.deviceId);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_TYPE, DeviceUtil.getDeviceType(context));
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MANUFACTURER, Build.MANUFACTURER);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MODEL, Build.MODEL);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_IP, DeviceUtil.getIPaddress());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Android");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS_VERSION, DeviceUtil.getOSMajorMinorPatch());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, "ValsaFen");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER_VERSION, "2.68.1");
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_VERSION, integrationVersion);
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_BUILDDATE, integrationBuildDate);
        // Values from the player configuration take precedence; only when they are null are the
        // name and version read from the Context.
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION, agamaPlayerConfiguration.getApplication() == null ? DeviceUtil.getApplicationName(context) : agamaPlayerConfiguration.getApplication());
        empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION_VERSION, agamaPlayerConfiguration.getApplicationVersion() == null ? DeviceUtil.getApplicationVersion(context) : agamaPlayerConfiguration.getApplicationVersion());

        // The connection type is sent only when DeviceUtil returns one; the lookup runs a second
        // time for the value itself.
        if (DeviceUtil.getConnectionType(context) != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.DATA_CONNECTION_TYPE, DeviceUtil.getConnectionType(context));
        }

        // The user account id is sent only when the configuration provides one.
        if (agamaPlayerConfiguration.getUserAccountID() != null) {
            empClient.setDeviceMetadata(Definitions.DeviceMetadata.USER_ACCOUNT_ID, agamaPlayerConfiguration.getUserAccountID());
        }
    }

    /**
     * Sets a measurement
     *
     * @param key the key
     * @param value the value
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setMeasurement(String key, int value) {
        if (empClient == null) {
            return;
        }
        // Enum.valueOf needs the exact constant name; an unknown key throws
        // IllegalArgumentException and a null key throws NullPointerException.
        Definitions.Measurement measurement = Definitions.Measurement.valueOf(key);
        empClient.setMeasurement(measurement, value);
    }

    /**
     * Sets a metadata field
     *
     * @param key the key
     * @param value the value
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setSessionMetadataString(String key, String value) {
        if (empClient == null) {
            return;
        }
        // The key must match a SessionMetadata constant name exactly, as in setMeasurement; this
        // variant passes a string value.
        Definitions.SessionMetadata sessionMetadata = Definitions.SessionMetadata.valueOf(key);
        empClient.setSessionMetadata(sessionMetadata, value);
    }

    /**
     * Sets a metadata field
     *
     * @param key the key
     * @param value the value
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setSessionMetadataNumber(String key, int value) {
        if (empClient == null) {
            return;
        }
        // Same lookup as setSessionMetadataString, but passes an int value.
        Definitions.SessionMetadata sessionMetadata = Definitions.SessionMetadata.valueOf(key);
        empClient.setSessionMetadata(sessionMetadata, value);
    }

    /**
     * Changes the ViewStates
     *
     * @param viewState the new state
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void viewStateChanged(String viewState) {
        if (empClient == null) {
            return;
        }
        // viewState must be the exact name of a ViewStates constant, or valueOf throws.
        Definitions.ViewStates state = Definitions.ViewStates.valueOf(viewState);
        empClient.viewStateChanged(state);
    }

    /**
     * Changes the ViewStates, additional info
     *
     * @param viewState the state
     * @param internalStatusCode the additional status code
     * @param internalStatusMessage the additional status message
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void viewStateExtended(String viewState, String internalStatusCode, String internalStatusMessage) {
        if (empClient == null) {
            return;
        }
        // Same name lookup as viewStateChanged, with the extra status code and message passed
        // through unchanged.
        Definitions.ViewStates state = Definitions.ViewStates.valueOf(viewState);
        empClient.viewStateExtended(state, internalStatusCode, internalStatusMessage);

    }

    /**
     * Unloads the resources.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void unload() {
        // After this every entry point except initialise returns early. Removing the lifecycle
        // listener is left to exitSession.
        empClient = null;
        sharedPreferences = null;
    }


    /**
     * Stops listening to lifecycle changes and exits the current session.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void exitSession() {
        if (empClient == null) {
            return;
        }
        // The listener is removed before the session ends, so no foreground or background calls
        // follow the exit.
        LifecycleManager.getInstance().removeListener(this);
        empClient.exitSession();
    }

    /**
     * Shuts the EMPClient down; only "shutdown_normal_shutdown" is handled.
     *
     * @param shutdownType the shutdown type
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void shutdown(String shutdownType) {
        if (empClient == null) {
            return;
        }

        // Only "shutdown_normal_shutdown" triggers a shutdown and other values are ignored; a null
        // value throws NullPointerException from the string switch.
        switch (shutdownType) {
            case "shutdown_normal_shutdown":
                empClient.shutdown(Definitions.ShutdownType.NORMAL_SHUTDOWN);
                break;
        }
    }


    // Helper methods

    private Definitions.LogLevel transformLoglevel(AgamaLogLevel logLevel) {
        // FATAL, ERROR, INFO and DEBUG map to the same EMPClient levels; any other level falls
        // back to WARNING.
        switch (logLevel) {
            case FATAL:
                return Definitions.LogLevel.FATAL;
            case ERROR:
                return Definitions.LogLevel.ERROR;
            case INFO:
                return Definitions.LogLevel.INFO;
            case DEBUG:
                return Definitions.LogLevel.DEBUG;
            default:
                return Definitions.LogLevel.WARNING;
        }
    }

    // LifeCycle callback

    @Override
    public void onTPVActivityResume() {
        // Activity resume is forwarded to JavaScript as a foreground signal.
        javaScript.execute("agamaUpwardBridge.comingToForeground();");
    }

    @Override
    public void onTPVActivityPause() {
        // Activity pause is forwarded to JavaScript as a background signal.
        javaScript.execute("agamaUpwardBridge.goingToBackground();");
    }
}
