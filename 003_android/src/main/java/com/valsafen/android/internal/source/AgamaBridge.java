/*
 * Lets page scripts drive an EMPClient analytics session through JavascriptInterface methods.
 * initialise must run first, because every other method except unload returns early while
 * empClient is null. The device id is kept in private shared preferences, where the first stored
 * id wins across instances. unload clears the client and the preferences handle, and a later
 * initialise reopens the preferences before building a new client.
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
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.DeviceUtil;

import tv.agama.emp.client.Definitions;
import tv.agama.emp.client.EMPClient;
import tv.agama.emp.client.exception.AgamaException;

class AgamaBridge {

	private final static String TAG = "AgamaBridge";

	private Context context;
	/**
	 * Null until initialise succeeds and again after unload, and every forwarding method checks
	 * it.
	 */
	private EMPClient empClient;

	private static final String AGAMA_SHARED_FILE = "AGAMA_SHARED_FILE";
	private static final String AGAMA_DEVICE_ID = "AGAMA_DEVICE_ID";
	private SharedPreferences sharedPreferences;
	/**
	 * Loaded from preferences at construction, so an id stored by an earlier instance is reused.
	 */
	private String deviceId;
	/**
	 * Assigned before empClient in initialise, so a non-null empClient means this configuration is
	 * set.
	 */
	private AgamaPlayerConfiguration agamaPlayerConfiguration;

	AgamaBridge(Context context) {
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
		this.deviceId = sharedPreferences.getString(AGAMA_DEVICE_ID, null);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void initialise(String agamaPlayerConfigurationRaw) {
		// After unload has cleared the handle, this reopens the preferences.
		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(AGAMA_SHARED_FILE, Context.MODE_PRIVATE);
		}
		try {
			AgamaPlayerConfiguration agamaPlayerConfiguration = (AgamaPlayerConfiguration) ValsaFenSerializer.fromJson(agamaPlayerConfigurationRaw, AgamaPlayerConfiguration.class);
			this.agamaPlayerConfiguration = agamaPlayerConfiguration;
			// The log level is optional, and the constructor used depends on whether it is
			// present.
			AgamaLogLevel agamaLogLevel = agamaPlayerConfiguration.getLogLevel();
			if (agamaLogLevel != null) {
				empClient = new EMPClient(agamaPlayerConfiguration.getConfig(), transformLoglevel(agamaLogLevel));
			} else {
				empClient = new EMPClient(agamaPlayerConfiguration.getConfig());
			}
		} catch (AgamaException e) {
			Log.e(TAG, "Failed to initialise EMPClient.");
		}
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void abrSession(String agamaSource, String agamaSourceConfigurationRaw) {
		if(empClient == null) {
			return;
		}

		TypedSource typedSource = (TypedSource) ValsaFenSerializer.fromJson(agamaSource, TypedSource.class);
		AgamaSourceConfiguration agamaSourceConfiguration = (AgamaSourceConfiguration) ValsaFenSerializer.fromJson(agamaSourceConfigurationRaw, AgamaSourceConfiguration.class);

		// LIVE is the default, so any stream type other than VOD, including null, yields LIVE.
		Definitions.DsPlaylistType playlistType = Definitions.DsPlaylistType.LIVE;
		if(agamaSourceConfiguration.getStreamType() == StreamType.VOD) {
			playlistType = Definitions.DsPlaylistType.VOD;
		}

		// Each session starts in the INITIAL_BUFFERING view state.
		empClient.abrSession(
				typedSource.getSrc(),
				getProtocol(typedSource.getType()),
				agamaSourceConfiguration.getAsset(),
				playlistType,
				Definitions.ViewStates.INITIAL_BUFFERING
		);
	}

	/**
	 * Maps DASH to MPEG_DASH and both HLS and HLSX to APPLE_HLS. A null or any other source type
	 * maps to UNDEFINED.
	 */
	private Definitions.DsProtocol getProtocol(SourceType sourceType) {
		if (sourceType == null) {
			return Definitions.DsProtocol.UNDEFINED;
		}
		switch (sourceType) {
			case DASH:
				return Definitions.DsProtocol.MPEG_DASH;
			case HLS:
			case HLSX:
				return Definitions.DsProtocol.APPLE_HLS;
			default:
				return Definitions.DsProtocol.UNDEFINED;
		}
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void event(String statusCode, String statusMessage) {
		if(empClient == null) {
			return;
		}

		empClient.event(statusCode, statusMessage);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void signalDeviceMetadata(String newDeviceId, String integrationVersion, String integrationBuildDate) {
		if(empClient == null) {
			return;
		}

		// Only the first id is kept and persisted through apply; later newDeviceId values are
		// ignored.
		if(deviceId == null) {
			deviceId = newDeviceId;

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(AGAMA_DEVICE_ID, newDeviceId);
			editor.apply();
		}

		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_ID, deviceId);
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_TYPE, DeviceUtil.getDeviceType(context));
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MANUFACTURER, Build.MANUFACTURER);
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_MODEL, Build.MODEL);
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_IP, DeviceUtil.getIPaddress());
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS, "Android");
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DEVICE_OS_VERSION, String.valueOf(Build.VERSION.RELEASE));
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER, "ValsaFen");
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.PLAYER_VERSION, "2.64.0");
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_VERSION, integrationVersion);
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.EMPCLIENT_INTEGRATION_BUILDDATE, integrationBuildDate);
		// Application name and version fall back to values from DeviceUtil when the configuration
		// leaves them null.
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION, agamaPlayerConfiguration.getApplication() == null ? DeviceUtil.getApplicationName(context) : agamaPlayerConfiguration.getApplication());
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.APPLICATION_VERSION,agamaPlayerConfiguration.getApplicationVersion() == null ? DeviceUtil.getApplicationVersion(context) : agamaPlayerConfiguration.getApplicationVersion());
		empClient.setDeviceMetadata(Definitions.DeviceMetadata.DATA_CONNECTION_TYPE, DeviceUtil.getConnectionType(context));

		// The user account id is sent only when the configuration provides one.
		if(agamaPlayerConfiguration.getUserAccountID() != null) {
			empClient.setDeviceMetadata(Definitions.DeviceMetadata.USER_ACCOUNT_ID, agamaPlayerConfiguration.getUserAccountID());
		}
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void setMeasurement(String measurementString, int metadata) {
		if(empClient == null) {
			return;
		}

		// The string must exactly match a Definitions.Measurement constant name, because valueOf
		// throws IllegalArgumentException otherwise and nothing here catches it.
		Definitions.Measurement measurement = Definitions.Measurement.valueOf(measurementString);
		empClient.setMeasurement(measurement, metadata);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void setSessionMetadataString(String sessionMetadataString, String metadata) {
		if(empClient == null) {
			return;
		}

		// The same exact-name rule applies here, and the number overload below differs only in the
		// metadata type.
		Definitions.SessionMetadata sessionMetadata = Definitions.SessionMetadata.valueOf(sessionMetadataString);
		empClient.setSessionMetadata(sessionMetadata, metadata);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void setSessionMetadataNumber(String sessionMetadataString, int metadata) {
		if(empClient == null) {
			return;
		}

		Definitions.SessionMetadata sessionMetadata = Definitions.SessionMetadata.valueOf(sessionMetadataString);
		empClient.setSessionMetadata(sessionMetadata, metadata);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void viewStateChanged(String viewStateString) {
		if(empClient == null) {
			return;
		}

		// viewStateString must exactly match a Definitions.ViewStates constant name.
		Definitions.ViewStates viewState = Definitions.ViewStates.valueOf(viewStateString);
		empClient.viewStateChanged(viewState);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void viewStateExtended(String viewStateString, String statusCode, String statusMessage) {
		if(empClient == null) {
			return;
		}

		Definitions.ViewStates viewState = Definitions.ViewStates.valueOf(viewStateString);
		empClient.viewStateExtended(viewState, statusCode, statusMessage);
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void unload() {
		// All guarded methods become no-ops until initialise runs again. The device id and
		// configuration are kept.
		empClient = null;
		sharedPreferences = null;
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void exitSession() {
		if(empClient == null) {
			return;
		}
		empClient.exitSession();
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void shutdown(String shutdownTypeString) {
		if(empClient == null) {
			return;
		}
		
		// Only "shutdown_normal_shutdown" triggers a shutdown, and any other string is ignored.
		switch (shutdownTypeString) {
			case "shutdown_normal_shutdown":
				empClient.shutdown(Definitions.ShutdownType.NORMAL_SHUTDOWN);
				break;
			default:
				break;
		}
	}

	/**
	 * INFO, DEBUG, ERROR and FATAL map to the same-named level, and any other value falls back to
	 * WARNING.
	 */
	private Definitions.LogLevel transformLoglevel(AgamaLogLevel agamaLogLevel) {
		switch (agamaLogLevel) {
			case INFO:
				return Definitions.LogLevel.INFO;
			case DEBUG:
				return Definitions.LogLevel.DEBUG;
			case ERROR:
				return Definitions.LogLevel.ERROR;
			case FATAL:
				return Definitions.LogLevel.FATAL;
			default:
				return Definitions.LogLevel.WARNING;
		}
	}
}
