package com.vk.jalsavel;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface through which other apps ask this app for the silent tokens of its accounts
 * and hand back the result of their sign-in. Calls are numbered in the order declared here.
 */
public interface IJalsaVelService extends IInterface {

    List<JalsaVelInfo> getJalsaVelInfos(int appId, String packageName, String digestHash, String uuid,
            String sdkApiVersion, String clientDeviceId, String clientExternalDeviceId) throws RemoteException;

    void handleAuthResult(Bundle silentInfo) throws RemoteException;

    /** The serving side: unpacks each incoming call and passes it to the methods above. */
    abstract class JalsaVelStub extends Binder implements IJalsaVelService {
        private static final String DESCRIPTOR = "com.vk.jalsavel.IJalsaVelService";
        static final int TRANSACTION_getJalsaVelInfos = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_handleAuthResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public JalsaVelStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The calling side: a binder of another process wrapped so its calls go through transact. */
        public static IJalsaVelService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IJalsaVelService) {
                return (IJalsaVelService) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements IJalsaVelService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public List<JalsaVelInfo> getJalsaVelInfos(int appId, String packageName, String digestHash,
                    String uuid, String sdkApiVersion, String clientDeviceId, String clientExternalDeviceId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(appId);
                    data.writeString(packageName);
                    data.writeString(digestHash);
                    data.writeString(uuid);
                    data.writeString(sdkApiVersion);
                    data.writeString(clientDeviceId);
                    data.writeString(clientExternalDeviceId);
                    remote.transact(TRANSACTION_getJalsaVelInfos, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(JalsaVelInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void handleAuthResult(Bundle silentInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (silentInfo != null) {
                        data.writeInt(1);
                        silentInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_handleAuthResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getJalsaVelInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    List<JalsaVelInfo> result = getJalsaVelInfos(data.readInt(), data.readString(),
                            data.readString(), data.readString(), data.readString(), data.readString(),
                            data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_handleAuthResult: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle silentInfo = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    handleAuthResult(silentInfo);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
