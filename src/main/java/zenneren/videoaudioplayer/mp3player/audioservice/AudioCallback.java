/*
 * Defines a binder interface with one method, update, together with its local stub and remote
 * proxy in the standard Binder form. A client extends AudioCallbackStub and registers it with the
 * service. The service then calls update on whatever asInterface returned. In the same process
 * that is the client's object itself. Across processes it is a proxy that sends transaction code
 * 1, which the stub's onTransact dispatches back to update.
 */
package zenneren.videoaudioplayer.mp3player.audioservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the audio playback service calls back on: update() after every change of
 * track, play state or playlist.
 */
public interface AudioCallback extends IInterface {
    void update() throws RemoteException;

    /**
     * Base class for a client's callback; asInterface gives the service either this object or a
     * proxy, in the same form as AudioService.AudioServiceStub.
     */
    public static abstract class AudioCallbackStub extends Binder implements AudioCallback {
        /**
         * Both ends must use this exact token: the proxy writes it into each call and onTransact
         * checks it with enforceInterface.
         */
        private static final String DESCRIPTOR = "zenneren.videoaudioplayer.mp3player.interfaces.IAudioServiceCallback";

        private static final class AudioCallbackProxy implements AudioCallback {
            private IBinder remote;

            AudioCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void update() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking call; readException then rethrows any exception
                    // the stub recorded in the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels taken with obtain go back to the pool in finally, even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public AudioCallbackStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AudioCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of this interface is used directly; any other binder, including a
            // remote one, gets a proxy.
            if (iin == null || !(iin instanceof AudioCallback)) {
                return new AudioCallbackProxy(obj);
            }
            return (AudioCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    update();
                    reply.writeNoException();
                    return true;
                // Answers the framework's interface query with the descriptor token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
