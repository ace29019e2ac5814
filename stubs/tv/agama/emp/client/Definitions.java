/*
 * Stand-in for the Agama EMP client library (tv.agama.emp.client), which no registry here serves.
 * The names the client is told: log levels, stream protocols and playlist types, viewing states, device
 * and session metadata keys, measurements and shutdown types. The page names its viewing states,
 * measurements and session metadata keys itself (by valueOf); only those the code names are here.
 */
package tv.agama.emp.client;

public final class Definitions {

    private Definitions() {
    }

    public enum LogLevel {
        FATAL, ERROR, WARNING, INFO, DEBUG
    }

    public enum DsProtocol {
        UNDEFINED, APPLE_HLS, MPEG_DASH
    }

    public enum DsPlaylistType {
        LIVE, VOD
    }

    public enum ViewStates {
        INITIAL_BUFFERING
    }

    public enum DeviceMetadata {
        DEVICE_ID, DEVICE_TYPE, DEVICE_MANUFACTURER, DEVICE_MODEL, DEVICE_IP, DEVICE_OS, DEVICE_OS_VERSION,
        PLAYER, PLAYER_VERSION, EMPCLIENT_INTEGRATION_VERSION, EMPCLIENT_INTEGRATION_BUILDDATE,
        APPLICATION, APPLICATION_VERSION, DATA_CONNECTION_TYPE, USER_ACCOUNT_ID
    }

    public enum Measurement {
    }

    public enum SessionMetadata {
    }

    public enum ShutdownType {
        NORMAL_SHUTDOWN
    }
}
