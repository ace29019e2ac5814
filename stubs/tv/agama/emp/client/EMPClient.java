/*
 * Stand-in for the Agama EMP client library (tv.agama.emp.client), which no registry here serves.
 * A client that reports what an Agama integration tells it (device and session metadata, measurements,
 * the viewing session and its states and events) to Agama's servers. There is no such server here, so it
 * sends and keeps nothing; it refuses an empty configuration.
 */
package tv.agama.emp.client;

import tv.agama.emp.client.exception.AgamaException;

public class EMPClient {

    public EMPClient(String config) throws AgamaException {
        this(config, Definitions.LogLevel.WARNING);
    }

    public EMPClient(String config, Definitions.LogLevel logLevel) throws AgamaException {
        if (config == null || config.trim().isEmpty()) {
            throw new AgamaException("No EMP client configuration given");
        }
    }

    public void abrSession(String url, Definitions.DsProtocol protocol, String asset,
                           Definitions.DsPlaylistType playlistType, Definitions.ViewStates viewState) {
    }

    public void event(String statusCode, String message) {
    }

    public void setDeviceMetadata(Definitions.DeviceMetadata key, String value) {
    }

    public void setMeasurement(Definitions.Measurement key, int value) {
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, String value) {
    }

    public void setSessionMetadata(Definitions.SessionMetadata key, int value) {
    }

    public void viewStateChanged(Definitions.ViewStates viewState) {
    }

    public void viewStateExtended(Definitions.ViewStates viewState, String statusCode, String statusMessage) {
    }

    public void exitSession() {
    }

    public void shutdown(Definitions.ShutdownType type) {
    }
}
