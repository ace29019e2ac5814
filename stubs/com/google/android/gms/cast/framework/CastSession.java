/*
 * Stand-in for the Google Cast framework's CastSession (play-services-cast-framework), which no
 * registry here serves: a session with one cast device and no network. It keeps the receiver's
 * volume and mute (telling its Cast.Listeners of each change), the message callbacks per namespace
 * and the messages sent; receiveMessage is the hook with which a test delivers a receiver message.
 * Once ended it refuses requests as a disconnected session does.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CastSession extends Session {

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final Set<Cast.Listener> castListeners = new LinkedHashSet<>();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final List<String> sentMessages = new ArrayList<>();
    private double volume = 1.0;
    private boolean mute;
    private boolean connected = true;
    private boolean receiverStopped;

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    public double getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setVolume(double volume) throws IOException {
        checkConnected();
        this.volume = volume;
        notifyVolumeChanged();
    }

    public void setMute(boolean mute) throws IOException {
        checkConnected();
        this.mute = mute;
        notifyVolumeChanged();
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        checkConnected();
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        messageCallbacks.remove(namespace);
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        PendingResult<Status> result = new PendingResult<>();
        if (connected) {
            sentMessages.add(namespace + " " + message);
            result.setResult(new Status(Status.SUCCESS, null));
        } else {
            result.setResult(new Status(1, "Not connected to the receiver"));
        }
        return result;
    }

    /** Stand-in hook: the receiver sends a message on a namespace. */
    public void receiveMessage(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (connected && callback != null) {
            callback.onMessageReceived(castDevice, namespace, message);
        }
    }

    /** Stand-in hook: the messages sent to the receiver, each as "namespace message". */
    public List<String> getSentMessages() {
        return sentMessages;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Stand-in hook: whether the session was ended with stopCasting, which stops the receiver app. */
    public boolean isReceiverStopped() {
        return receiverStopped;
    }

    void end(boolean stopCasting) {
        connected = false;
        receiverStopped = stopCasting;
    }

    private void checkConnected() throws IOException {
        if (!connected) {
            throw new IOException("Not connected to the receiver");
        }
    }

    private void notifyVolumeChanged() {
        for (Cast.Listener listener : new ArrayList<>(castListeners)) {
            listener.onVolumeChanged();
        }
    }
}
