/*
 * Stand-in for the Agama EMP client library (tv.agama.emp.client), which no registry here serves.
 * A client that keeps, without sending anything anywhere, what an Agama integration reports: the
 * device and session metadata, measurements, the current viewing session (stream, protocol, asset,
 * playlist type, viewing state) and its events. It refuses an empty configuration, and after shutdown
 * it takes nothing more.
 */
package tv.agama.emp.client;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import tv.agama.emp.client.exception.AgamaException;

public class EMPClient {

    private final String config;
    private final Definitions.LogLevel logLevel;
    private final Map<Definitions.DeviceMetadata, String> deviceMetadata = new EnumMap<>(Definitions.DeviceMetadata.class);
    private final Map<Definitions.SessionMetadata, Object> sessionMetadata = new EnumMap<>(Definitions.SessionMetadata.class);
    private final Map<Definitions.Measurement, Integer> measurements = new EnumMap<>(Definitions.Measurement.class);
    private final List<String> events = new ArrayList<>();
    private String streamUrl;
    private Definitions.DsProtocol protocol;
    private String asset;
    private Definitions.DsPlaylistType playlistType;
    private Definitions.ViewStates viewState;
    private boolean shutDown;

    public EMPClient(String config) throws AgamaException {
        this(config, Definitions.LogLevel.WARNING);
    }

    public EMPClient(String config, Definitions.LogLevel logLevel) throws AgamaException {
        if (config == null || config.trim().isEmpty()) {
            throw new AgamaException("No EMP client configuration given");
        }
        this.config = config;
        this.logLevel = logLevel;
    }

    public void abrSession(String url, Definitions.DsProtocol protocol, String asset,
                           Definitions.DsPlaylistType playlistType, Definitions.ViewStates viewState) {
        if (shutDown) {
            return;
        }
        this.streamUrl = url;
        this.protocol = protocol;
        this.asset = asset;
        this.playlistType = playlistType;
        this.viewState = viewState;
        sessionMetadata.clear();
        measurements.clear();
        events.clear();
    }

    public void event(String statusCode, String message) {
        if (streamUrl != null) {
            events.add(statusCode + ": " + message);
        }
    }

    public void setDeviceMetadata(Definitions.DeviceMetadata key, String value) {
        if (!shutDown) {
            deviceMetadata.put(key, value);
        }
    }

    public void setMeasurement(Definitions.Measurement key, int value) {
        if (streamUrl != null) {
            measurements.put(key, value);
        }
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, String value) {
        if (streamUrl != null) {
            sessionMetadata.put(key, value);
        }
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, int value) {
        if (streamUrl != null) {
            sessionMetadata.put(key, value);
        }
    }

    public void viewStateChanged(Definitions.ViewStates viewState) {
        if (streamUrl != null) {
            this.viewState = viewState;
        }
    }

    public void viewStateExtended(Definitions.ViewStates viewState, String statusCode, String statusMessage) {
        if (streamUrl != null) {
            this.viewState = viewState;
            events.add(statusCode + ": " + statusMessage);
        }
    }

    public void exitSession() {
        streamUrl = null;
        protocol = null;
        asset = null;
        playlistType = null;
        viewState = null;
    }

    public void shutdown(Definitions.ShutdownType type) {
        exitSession();
        shutDown = true;
    }
}
