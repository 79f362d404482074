/*
 * Binder base that the service subclasses, so a client in the same process can get the MsgService
 * back from the IBinder that onBind returned.
 */
package com.mellario.cac.maopao.communication.aidl;

/**
 * The binder of a message service. It is used in-process only: asInterface returns the service's
 * own binder, so nothing is parceled.
 */
public abstract class MsgServiceStub extends android.os.Binder implements MsgService
{
    private static final String DESCRIPTOR = "com.mellario.cac.maopao.communication.aidl.MsgService";

    public MsgServiceStub()
    {
        // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
        // find it; without it asInterface would always return null.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * The service behind a binder of this process; null for null or for another process's binder.
     */
    public static MsgService asInterface(android.os.IBinder binder)
    {
        if ((binder==null)) {
            return null;
        }
        // queryLocalInterface only finds an interface attached in this process, so a binder from
        // another process yields null and never a proxy.
        android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (((iin!=null)&&(iin instanceof MsgService))) {
            return ((MsgService)iin);
        }
        return null;
    }

    @Override
    public android.os.IBinder asBinder()
    {
        return this;
    }
}
