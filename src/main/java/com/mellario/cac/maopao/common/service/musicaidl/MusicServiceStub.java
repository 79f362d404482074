/*
 * Takes incoming Binder transactions for the music service and turns each one into a call on the
 * abstract IMusicService methods, which a concrete subclass implements. asInterface gives a caller
 * in the same process the stub object itself. It wraps a remote binder in MusicServiceProxy.
 * onTransact checks the interface token, unpacks any arguments from the Parcel, calls the method
 * and writes a no-exception marker into the reply. Unknown codes fall through to Binder's default
 * handling.
 */
package com.mellario.cac.maopao.common.service.musicaidl;

public abstract class MusicServiceStub extends android.os.Binder implements IMusicService
{
    private static final String DESCRIPTOR = "com.mellario.cac.maopao.common.service.aidl.IMusicService";

    /** Construct the stub at attach it to the interface. */
    public MusicServiceStub()
    {
        // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
        // object when the caller shares its process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IMusicService interface,
     * generating a proxy if needed.
     */
    public static IMusicService asInterface(android.os.IBinder binder)
    {
        if ((binder==null)) {
            return null;
        }
        // A matching local interface means the service runs in this process, so calls go to it
        // directly. Otherwise every call is marshalled through the proxy.
        android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (((iin!=null)&&(iin instanceof IMusicService))) {
            return ((IMusicService)iin);
        }
        return new MusicServiceProxy(binder);
    }

    @Override
    public android.os.IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_play:
            {
                // enforceInterface throws SecurityException unless the sender wrote this exact
                // DESCRIPTOR first, so the sending side must use the same token.
                data.enforceInterface(DESCRIPTOR);
                this.play();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_pause:
            {
                data.enforceInterface(DESCRIPTOR);
                this.pause();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_clearPlaylist:
            {
                data.enforceInterface(DESCRIPTOR);
                this.clearPlaylist();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stop:
            {
            	data.enforceInterface(DESCRIPTOR);
            	this.stop();
            	reply.writeNoException();
            	return true;
            }
            case TRANSACTION_addSongs:
            {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String[] uris;
                // createStringArray returns null when the sender wrote a null array, so addSongs
                // implementations can receive null.
                uris = data.createStringArray();
                this.addSongs(uris);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_addSong:
            {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String uri;
                uri = data.readString();
                this.addSong(uri);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * The codes are offsets from FIRST_CALL_TRANSACTION and don't follow declaration order:
     * addSong is +2 and addSongs is +3. The sending side must use these same values.
     */
    static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_addSongs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_clearPlaylist = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_addSong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
}
