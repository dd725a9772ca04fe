/*
 * Defines a cross-process control interface for an audio player and the Binder plumbing that
 * carries it between processes. A client turns an IBinder into an AudioService through
 * AudioServiceStub.asInterface, which hands back the local object when it lives in the same
 * process and otherwise wraps the binder in AudioServiceProxy. Each proxy method writes the
 * interface descriptor and its arguments into a Parcel, sends it with a numeric transaction code,
 * then reads back an exception header and any result. On the service side onTransact switches on
 * the same code, reads the arguments in the same order, calls the method a concrete subclass
 * supplies and writes the reply. Codes, argument order and reply layout must stay in step between
 * the proxy and onTransact for all 41 methods.
 */
package zenneren.videoaudioplayer.mp3player.audioservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

import zenneren.videoaudioplayer.mp3player.MediaWrapper;

/**
 * Contract shared by the in-process service object and its remote proxy; each of its 41 methods
 * owns exactly one transaction code, numbered 1 to 41. Methods declared with RemoteException pass
 * transport failures up to the caller, while the eight declared without it, the three Bitmap
 * getters and the five boolean queries, cannot, so their proxy versions catch every failure and
 * fall back to null or false instead.
 */
public interface AudioService extends IInterface {
    void close() throws RemoteException;

    /**
     * Sent as transaction 10 with the start position written before the end position; onTransact
     * reads them back in that same order.
     */
    void moveItem(int positionStart, int positionEnd) throws RemoteException;

    void next() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void playFile(String filePath) throws RemoteException;

    /**
     * Sent as transaction 8: the list goes first, then the position, then the shuffle flag encoded
     * as an int of 1 or 0.
     */
    void playPlaylist(List<String> playlist, int position, boolean shuffle) throws RemoteException;

    void previous() throws RemoteException;

    /**
     * The callback crosses the process boundary as its binder, not as a copied object, so the
     * service side receives a live handle it can call back through.
     */
    void registerCallback(AudioCallback callback) throws RemoteException;

    void removeTrack(int position) throws RemoteException;

    void rewind() throws RemoteException;

    /**
     * The time travels as a 64-bit long; the receiving side reads it with readLong, so narrowing
     * it to int on either side would shift every later field in the Parcel.
     */
    void seekTo(long time) throws RemoteException;

    void selectTrack(int position) throws RemoteException;

    void setPlaylist(List<String> playlist) throws RemoteException;

    void setShuffle(boolean shuffle) throws RemoteException;

    /**
     * The timeout is carried as a plain int with no unit conversion in this layer; whatever the
     * implementation expects is what the caller must send.
     */
    void setSleepTimer(int timeout) throws RemoteException;

    /**
     * The volume is sent as an int, while getVolume returns a float, so a value set here and read
     * back can differ in type on the two sides.
     */
    void setVolume(int volume) throws RemoteException;

    void stop() throws RemoteException;

    void unregisterCallback(AudioCallback callback) throws RemoteException;

    String getAlbum() throws RemoteException;

    String getAlbumArtist() throws RemoteException;

    String getArtist() throws RemoteException;

    /**
     * Declared without RemoteException, so the proxy cannot report a failed call; it returns null
     * both when no bitmap exists and when the transaction fails.
     */
    Bitmap getBackground();

    Bitmap getCoverArt();

    String getCurrentUrl() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getCurrentIndex() throws RemoteException;

    int getDuration() throws RemoteException;

    String getGenre() throws RemoteException;

    String getMimeType() throws RemoteException;

    String getTitle() throws RemoteException;

    String getPath() throws RemoteException;

    /**
     * Each MediaWrapper crosses the process boundary through its Parcelable CREATOR, so the caller
     * receives rebuilt objects, not the service's own instances.
     */
    List<MediaWrapper> getQueue() throws RemoteException;

    List<String> getPlaylist() throws RemoteException;

    Bitmap getThumbnail();

    float getVolume() throws RemoteException;

    /**
     * Declared without RemoteException; the proxy turns any failure into false, making a broken
     * connection read the same as a not-buffering player.
     */
    boolean isBuffering();

    boolean isLooping();

    boolean isMuted();

    boolean isPlaying();

    boolean isSeekable();

    /**
     * Service-side base: a concrete service extends this, implements the AudioService methods, and
     * returns the instance from its binding so clients can reach it. Incoming transactions land in
     * onTransact, which decodes them and calls those methods; the nested proxy is the client-side
     * mirror that encodes the same calls.
     */
    public static abstract class AudioServiceStub extends Binder implements AudioService {
        /**
         * Client-side implementation used when the service runs in another process; every method
         * packs arguments into a Parcel, blocks on transact, and unpacks the reply.
         */
        private static final class AudioServiceProxy implements AudioService {
            /**
             * Binder of the remote service; all transactions go through it and asBinder returns it
             * unchanged.
             */
            private IBinder remote;

            AudioServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returning the wrapped binder means passing this proxy across Binder again sends the
             * service's own binder, not a new object.
             */
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Template followed by every proxy method: obtain two Parcels, write the descriptor
             * token, write any arguments, transact with this method's code, read the exception
             * header, read any result, then recycle both Parcels.
             */
            public final void play() throws RemoteException {
                // Parcels come from a shared pool; each one obtained here must be recycled exactly
                // once, which the finally block guarantees.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The descriptor token must be the first thing written; onTransact's
                    // enforceInterface checks it before reading anything else and rejects a
                    // mismatch with an exception.
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Code 1 pairs with case 1 in onTransact; flags 0 makes this a two-way call,
                    // so the thread blocks until the service has run play and written its reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service side recorded in the reply; on success it
                    // consumes the no-exception header written by writeNoException, which must
                    // precede any result read.
                    reply.readException();
                } finally {
                    // Runs whether transact succeeds or throws, so a dead remote process does not
                    // leak pooled Parcels.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 2, no arguments; pairs with case 2, which calls pause on the service.
             */
            public final void pause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 3, no arguments; pairs with case 3.
             */
            public final void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 4, no arguments; pairs with case 4, which calls next on the service.
             */
            public final void next() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 5, no arguments; pairs with case 5.
             */
            public final void previous() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 6, no arguments; pairs with case 6, which calls rewind on the service.
             */
            public final void rewind() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 7 carries one long after the descriptor token; case 7 reads it with
             * readLong.
             */
            public final void seekTo(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeLong(time);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 8 carries three fields in fixed order, list, position, flag, which case
             * 8 reads back in the same order.
             */
            public final void playPlaylist(List<String> playlist, int position, boolean shuffle) throws RemoteException {
                // The boolean goes on the wire as an int; it starts at 0 and becomes 1 only when
                // shuffle is true, and case 8 treats any non-zero value as true.
                int shuffleFlag = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Written as a string list; case 8 rebuilds it with createStringArrayList, so
                    // the service gets a new list rather than the caller's instance.
                    data.writeStringList(playlist);
                    data.writeInt(position);
                    if (shuffle) {
                        shuffleFlag = 1;
                    }
                    data.writeInt(shuffleFlag);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 9 carries only the string list; unlike playPlaylist it sends no position
             * or shuffle flag.
             */
            public final void setPlaylist(List<String> playlist) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeStringList(playlist);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 10 writes start then end; case 10 passes two readInt calls as arguments,
             * and Java evaluates them left to right, so start is read first, e.g. moveItem(2, 5)
             * arrives as moveItem(2, 5).
             */
            public final void moveItem(int positionStart, int positionEnd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeInt(positionStart);
                    data.writeInt(positionEnd);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 11 carries a single int position; no range check happens in this layer.
             */
            public final void removeTrack(int position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeInt(position);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 12 carries one string; case 12 reads it with readString and passes it
             * straight to playFile.
             */
            public final void playFile(String filePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeString(filePath);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 13 sends no arguments and returns a list; the result is read inside the
             * try, so it is fully built before the finally block recycles the reply.
             */
            public final List<MediaWrapper> getQueue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                    // Rebuilds each entry with MediaWrapper.CREATOR; this mirrors writeTypedList
                    // in case 13, and the two must agree on layout for the list to decode.
                    return reply.createTypedArrayList(MediaWrapper.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 14 returns the playlist as strings written by writeStringList in case
             * 14.
             */
            public final List<String> getPlaylist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                    // Creates a new ArrayList from the reply, so changes the caller makes to it
                    // never reach the service.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 15 returns one string; the value is read before the reply is recycled.
             */
            public final String getCurrentUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Any failure during the call yields false
            public final boolean isPlaying() {
                // Starts false so that any failure before the reply's int is read leaves the
                // method returning false.
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    // Any non-zero value counts as true, matching case 16, which writes 1 for true
                    // and 0 for false.
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    // This method has no finally block, so the Parcels are recycled here on the
                    // success path and again in the catch on the failure path; exactly one of the
                    // two runs.
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Transaction 17, handled the same way as isPlaying: no arguments, int result decoded
             * as non-zero is true, every failure yields false.
             */
            public final boolean isBuffering() {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Transaction 18; unlike the boolean queries, this one rethrows RemoteException, so a
             * failed call reaches the caller instead of turning into a default value.
             */
            public final int getCurrentIndex() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 19 carries one int position, read by case 19 and passed to selectTrack.
             */
            public final void selectTrack(int position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeInt(position);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 20; same decoding and fallback as isPlaying, so false may also mean the
             * call failed.
             */
            public final boolean isMuted() {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Transaction 21; same decoding and fallback as isPlaying, so a caller guarding seeks
             * on this sees false when the service is unreachable.
             */
            public final boolean isSeekable() {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Transaction 22; same decoding and fallback as isPlaying.
             */
            public final boolean isLooping() {
                boolean _result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(22, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = true;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Transaction 23 returns one string read by readString, written by case 23 with
             * writeString.
             */
            public final String getPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 24 returns one string; failures propagate as RemoteException.
             */
            public final String getMimeType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(24, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 25 returns one string; failures propagate as RemoteException.
             */
            public final String getAlbumArtist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(25, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 26 returns one string; failures propagate as RemoteException.
             */
            public final String getArtist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 27 returns one string; failures propagate as RemoteException.
             */
            public final String getAlbum() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(27, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 28 returns one string; failures propagate as RemoteException.
             */
            public final String getGenre() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(28, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 29 returns one string; failures propagate as RemoteException.
             */
            public final String getTitle() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(29, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 30 returns an int written by case 30 with writeInt.
             */
            public final int getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(30, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 31 returns an int; the proxy adds no conversion, so the value has
             * whatever unit the service implementation uses.
             */
            public final int getCurrentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(31, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Any failure during the call yields null
            public final Bitmap getCoverArt() {
                // Left unassigned here; every path below, flag set, flag clear, or exception,
                // assigns it before the return.
                Bitmap _result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(32, data, reply, 0);
                    reply.readException();
                    // The service writes a leading 1 before a bitmap and 0 when it has none, so
                    // this flag decides whether a Bitmap follows in the reply.
                    if (reply.readInt() != 0) {
                        // Reads the bitmap body that case 32 wrote with writeToParcel right after
                        // the flag.
                        _result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    // A failure at any step, including a partly read bitmap, discards whatever was
                    // read and returns null.
                    _result = null;
                }
                return _result;
            }

            /**
             * Transaction 33; same flag-then-bitmap layout and null fallback as getCoverArt.
             */
            public final Bitmap getThumbnail() {
                Bitmap _result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(33, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    _result = null;
                }
                return _result;
            }

            /**
             * Transaction 34; same flag-then-bitmap layout and null fallback as getCoverArt.
             */
            public final Bitmap getBackground() {
                Bitmap _result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(34, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        _result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                    reply.recycle();
                    data.recycle();
                } catch (Throwable th) {
                    reply.recycle();
                    data.recycle();
                    _result = null;
                }
                return _result;
            }

            /**
             * Transaction 35; the binder starts null so that a null callback is sent as a null
             * binder instead of failing on asBinder.
             */
            public final void registerCallback(AudioCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    // A strong binder reference keeps the callback object reachable from the
                    // service's process for as long as the service holds it.
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(35, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 36; sends the callback's binder the same way registerCallback does, so
             * the service receives a handle built from the same binder it was given at
             * registration.
             */
            public final void unregisterCallback(AudioCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(36, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 37; the boolean travels as 1 for true and 0 for false, and case 37 reads
             * any non-zero value as true.
             */
            public final void setShuffle(boolean shuffle) throws RemoteException {
                int shuffleFlag = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    if (shuffle) {
                        shuffleFlag = 1;
                    }
                    data.writeInt(shuffleFlag);
                    this.remote.transact(37, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 38 carries one int; case 38 reads it and calls setSleepTimer.
             */
            public final void setSleepTimer(int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeInt(timeout);
                    this.remote.transact(38, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 39 carries the volume as an int.
             */
            public final void setVolume(int volume) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    data.writeInt(volume);
                    this.remote.transact(39, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 40 returns a float read with readFloat, matching writeFloat in case 40.
             */
            public final float getVolume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(40, data, reply, 0);
                    reply.readException();
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 41, no arguments; the call still blocks until the service has run close
             * and replied.
             */
            public final void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    this.remote.transact(41, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registering this object under the descriptor is what lets queryLocalInterface in
         * asInterface find it when client and service share a process.
         */
        public AudioServiceStub() {
            attachInterface(this, "zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
        }

        /**
         * Single entry point for clients turning a binder into an AudioService: returns the
         * service object itself when it is local and a proxy otherwise.
         */
        public static AudioService asInterface(IBinder obj) {
            // A null binder, such as one from a failed or dropped binding, gives a null service
            // rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }
            // Returns the object registered by attachInterface only when the binder belongs to
            // this process; for a remote binder it returns null.
            IInterface iin = obj.queryLocalInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
            if (iin == null || !(iin instanceof AudioService)) {
                // Remote, or registered under the descriptor but not an AudioService: every call
                // will be marshalled through transact.
                return new AudioServiceProxy(obj);
            }
            // Local case: calls go straight to the service object with no Parcel, so arguments and
            // results are passed by reference and the boolean and Bitmap fallbacks of the proxy do
            // not apply.
            return (AudioService) iin;
        }

        /**
         * The stub is its own binder, so handing it to the system exposes onTransact to callers in
         * other processes.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call: every numbered case checks the descriptor token, reads
         * arguments in the order the proxy wrote them, calls the matching method, writes the
         * no-exception header, then any result, and returns true to mark the code as handled. For
         * calls from other processes this runs on a binder thread, so implementations may be
         * entered concurrently.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the boolean results of cases 16, 17, 20, 21 and 22 before they are written as
            // 1 or 0.
            boolean _result;
            // Holds the result of the three bitmap getters in cases 32, 33 and 34.
            Bitmap bitmap;
            switch (code) {
                case 1:
                    // Throws if the first token in the Parcel is not this interface's descriptor,
                    // so a transaction meant for another interface never reaches play.
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    play();
                    // Must be written before any result, since the proxy's readException consumes
                    // this header before it reads results.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    pause();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    stop();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    next();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    previous();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    rewind();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Reads the long the proxy wrote with writeLong; reading a different width
                    // would misalign the Parcel.
                    seekTo(data.readLong());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Arguments are read left to right: list, then position, then the flag, where
                    // any non-zero int means shuffle, matching the proxy's write order exactly.
                    playPlaylist(data.createStringArrayList(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    setPlaylist(data.createStringArrayList());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // The first readInt becomes positionStart and the second positionEnd, because
                    // Java evaluates method arguments left to right.
                    moveItem(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    removeTrack(data.readInt());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    playFile(data.readString());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // The result is fetched before writeNoException so that an exception thrown by
                    // getQueue escapes before any reply header is written.
                    List<MediaWrapper> queue = getQueue();
                    reply.writeNoException();
                    // Writes each MediaWrapper through its Parcelable implementation; the proxy
                    // decodes it with MediaWrapper.CREATOR.
                    reply.writeTypedList(queue);
                    return true;
                case 14:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    List<String> playlist = getPlaylist();
                    reply.writeNoException();
                    // Paired with createStringArrayList in the proxy's getPlaylist.
                    reply.writeStringList(playlist);
                    return true;
                case 15:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String currentUrl = getCurrentUrl();
                    reply.writeNoException();
                    // Paired with readString in the proxy's getCurrentUrl.
                    reply.writeString(currentUrl);
                    return true;
                case 16:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    _result = isPlaying();
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0; the proxy decodes any non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 17:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    _result = isBuffering();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 18:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    int currentIndex = getCurrentIndex();
                    reply.writeNoException();
                    // Paired with readInt in the proxy's getCurrentIndex.
                    reply.writeInt(currentIndex);
                    return true;
                case 19:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Reads the single int position written by the proxy's selectTrack.
                    selectTrack(data.readInt());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    _result = isMuted();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 21:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    _result = isSeekable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 22:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    _result = isLooping();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 23:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String path = getPath();
                    reply.writeNoException();
                    // Writes the path string after the exception header; the proxy's getPath reads
                    // it with readString.
                    reply.writeString(path);
                    return true;
                case 24:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String mimeType = getMimeType();
                    reply.writeNoException();
                    reply.writeString(mimeType);
                    return true;
                case 25:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String albumArtist = getAlbumArtist();
                    reply.writeNoException();
                    reply.writeString(albumArtist);
                    return true;
                case 26:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String artist = getArtist();
                    reply.writeNoException();
                    reply.writeString(artist);
                    return true;
                case 27:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String album = getAlbum();
                    reply.writeNoException();
                    reply.writeString(album);
                    return true;
                case 28:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String genre = getGenre();
                    reply.writeNoException();
                    reply.writeString(genre);
                    return true;
                case 29:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    String title = getTitle();
                    reply.writeNoException();
                    reply.writeString(title);
                    return true;
                case 30:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    int duration = getDuration();
                    reply.writeNoException();
                    // Paired with readInt in the proxy's getDuration.
                    reply.writeInt(duration);
                    return true;
                case 31:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    int currentPosition = getCurrentPosition();
                    reply.writeNoException();
                    // Paired with readInt in the proxy's getCurrentPosition.
                    reply.writeInt(currentPosition);
                    return true;
                case 32:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    bitmap = getCoverArt();
                    reply.writeNoException();
                    // The 1 or 0 written here is the presence flag the proxy checks before trying
                    // to read a Bitmap, so a null cover art costs only one int.
                    if (bitmap != null) {
                        reply.writeInt(1);
                        // The PARCELABLE_WRITE_RETURN_VALUE flag tells the Bitmap it is being
                        // written as a method's return value.
                        bitmap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 33:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    bitmap = getThumbnail();
                    reply.writeNoException();
                    if (bitmap != null) {
                        reply.writeInt(1);
                        // Same flag-then-body layout as case 32; the proxy's getThumbnail decodes
                        // it the same way.
                        bitmap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 34:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    bitmap = getBackground();
                    reply.writeNoException();
                    if (bitmap != null) {
                        reply.writeInt(1);
                        // Same flag-then-body layout as case 32; the proxy's getBackground decodes
                        // it the same way.
                        bitmap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 35:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Turns the received binder back into an AudioCallback through
                    // AudioCallbackStub.asInterface before registering it, so the service works
                    // with the callback interface rather than a raw binder.
                    registerCallback(AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 36:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Converts the binder the same way as case 35 before unregistering.
                    unregisterCallback(AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 37:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Any non-zero int means true, matching the 1 or 0 the proxy's setShuffle
                    // writes.
                    setShuffle(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 38:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Reads the single int timeout and passes it unchanged.
                    setSleepTimer(data.readInt());
                    reply.writeNoException();
                    return true;
                case 39:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Reads the volume as an int, matching writeInt in the proxy's setVolume.
                    setVolume(data.readInt());
                    reply.writeNoException();
                    return true;
                case 40:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    float volume = getVolume();
                    reply.writeNoException();
                    // Paired with readFloat in the proxy's getVolume.
                    reply.writeFloat(volume);
                    return true;
                case 41:
                    data.enforceInterface("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    // Still replies with a no-exception header, since the proxy's close waits for
                    // and reads it.
                    close();
                    reply.writeNoException();
                    return true;
                // Interface descriptor query
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers with the descriptor alone, with no enforceInterface check, since the
                    // caller is asking which interface this binder implements.
                    reply.writeString("zenneren.videoaudioplayer.mp3player.interfaces.IAudioService");
                    return true;
                default:
                    // Codes outside 1 to 41 and the descriptor query go to Binder's own handling,
                    // so an unknown code is not treated as handled here.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
