/*
 * Turns each IMusicService call into a synchronous binder transaction. request() starts a parcel
 * with the interface token and the method appends its arguments. transact then sends it under the
 * stub's code, rethrows any exception the remote side wrote into the reply, and recycles both
 * parcels. Argument order and transaction codes must match MusicServiceStub.
 */
package com.mellario.cac.maopao.common.service.musicaidl;

/**
 * Client side of IMusicService for a binder that lives in another process: each call is written
 * into a parcel under the stub's descriptor and transaction code.
 */
class MusicServiceProxy implements IMusicService
{
    /** Must equal MusicServiceStub's descriptor, or enforceInterface rejects the parcel. */
    private static final String DESCRIPTOR = "com.mellario.cac.maopao.common.service.aidl.IMusicService";

    /**
     * The service's binder; asBinder returns it unchanged.
     */
    private android.os.IBinder mRemote;

    MusicServiceProxy(android.os.IBinder remote)
    {
        mRemote = remote;
    }

    @Override
    public android.os.IBinder asBinder()
    {
        return mRemote;
    }

    private static android.os.Parcel request()
    {
        android.os.Parcel _data = android.os.Parcel.obtain();
        _data.writeInterfaceToken(DESCRIPTOR);
        return _data;
    }

    private void transact(int code, android.os.Parcel _data) throws android.os.RemoteException
    {
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
            // Flags 0 make a two-way call that blocks until the service replies.
            mRemote.transact(code, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            // Both parcels are recycled in finally, so a parcel passed in must not be used after
            // this call, even when it throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void play() throws android.os.RemoteException
    {
        transact(MusicServiceStub.TRANSACTION_play, request());
    }

    @Override
    public void pause() throws android.os.RemoteException
    {
        transact(MusicServiceStub.TRANSACTION_pause, request());
    }

    @Override
    public void stop() throws android.os.RemoteException
    {
        transact(MusicServiceStub.TRANSACTION_stop, request());
    }

    @Override
    public void clearPlaylist() throws android.os.RemoteException
    {
        transact(MusicServiceStub.TRANSACTION_clearPlaylist, request());
    }

    @Override
    public void addSongs(java.lang.String[] uris) throws android.os.RemoteException
    {
        android.os.Parcel _data = request();
        _data.writeStringArray(uris);
        transact(MusicServiceStub.TRANSACTION_addSongs, _data);
    }

    @Override
    public void addSong(java.lang.String uri) throws android.os.RemoteException
    {
        android.os.Parcel _data = request();
        _data.writeString(uri);
        transact(MusicServiceStub.TRANSACTION_addSong, _data);
    }
}
