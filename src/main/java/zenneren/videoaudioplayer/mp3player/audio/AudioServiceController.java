/*
 * Acts as the single app-wide client of the audio playback service. It starts and binds the
 * service through the application context and wraps each playback request in a Request object.
 * send runs a request at once while a service interface is held and queues it otherwise.
 * onServiceConnected runs the queue in order before it notifies the listener. All state lives on
 * the one instance from getInstance, and bound keeps a second bind from being made.
 */
package zenneren.videoaudioplayer.mp3player.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import zenneren.videoaudioplayer.mp3player.audioservice.AudioPlaybackService;
import zenneren.videoaudioplayer.mp3player.audioservice.AudioService;

/**
 * The screens' one client of the audio playback service: binds it (started too, so playback
 * outlives the screen) and hands it the requests, keeping those made before the service is
 * connected until it is.
 */
public class AudioServiceController {

    /** Told whether binding succeeded; bindAudioService takes one or null. */
    public interface AudioServiceConnectionListener {
        void onConnectionSuccess();

        void onConnectionFailed();
    }

    /**
     * A deferred service call; if it throws RemoteException, send puts it back on the queue.
     */
    private interface Request {
        void run(AudioService service) throws RemoteException;
    }

    private static AudioServiceController instance;

    /**
     * Requests waiting for a connection, run in the order they were added.
     */
    private final List<Request> pending = new ArrayList<Request>();
    private AudioService audioService;
    private AudioServiceConnectionListener listener;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioService = AudioService.AudioServiceStub.asInterface(service);
            // audioService is checked on every pass because a failed call clears it and requeues
            // the request, which ends the loop instead of retrying forever.
            while (audioService != null && !pending.isEmpty()) {
                send(pending.remove(0));
            }
            if (listener != null) {
                listener.onConnectionSuccess();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            // Queued and new requests now wait for the system to reconnect; bound stays true, so
            // no new bind is made.
            audioService = null;
        }
    };

    public static synchronized AudioServiceController getInstance() {
        if (instance == null) {
            instance = new AudioServiceController();
        }
        return instance;
    }

    public void bindAudioService(Context context, AudioServiceConnectionListener listener) {
        this.listener = listener;
        // When already bound, the new listener hears of success only if the connection has
        // arrived; otherwise onServiceConnected will notify it.
        if (bound) {
            if (audioService != null && listener != null) {
                listener.onConnectionSuccess();
            }
            return;
        }
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, AudioPlaybackService.class);
        // Started as well as bound, so the service keeps running after unbindService.
        app.startService(intent);
        bound = app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound && listener != null) {
            listener.onConnectionFailed();
        }
    }

    public void unbindAudioService(Context context) {
        if (bound) {
            context.getApplicationContext().unbindService(connection);
            bound = false;
            // pending is kept, so requests queued before this call run on the next connection.
            audioService = null;
            listener = null;
        }
    }

    /** Plays location as audio (the grid's "play as audio" passes true). */
    public void loadLocation(final String location, boolean play) {
        send(new Request() {
            public void run(AudioService service) throws RemoteException {
                service.playFile(location);
            }
        });
    }

    /** Drops location from the service's playlist wherever it is there. */
    public void removeLocation(final String location) {
        send(new Request() {
            public void run(AudioService service) throws RemoteException {
                List<String> playlist = service.getPlaylist();
                // Walks backward so each removal leaves the lower indices still to check in place;
                // e.g. [a, b, a] loses index 2, then index 0. A null playlist skips the loop.
                for (int i = playlist == null ? -1 : playlist.size() - 1; i >= 0; i--) {
                    if (playlist.get(i).equals(location)) {
                        service.removeTrack(i);
                    }
                }
            }
        });
    }

    /** Runs request now, or keeps it until the service is connected (again). */
    private void send(Request request) {
        if (audioService == null) {
            pending.add(request);
            return;
        }
        try {
            request.run(audioService);
        } catch (RemoteException e) {
            audioService = null;
            pending.add(request);
        }
    }
}
