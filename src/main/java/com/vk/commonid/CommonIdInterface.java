package com.vk.commonid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the common id service, which other apps bind by the common id action.
 */
public interface CommonIdInterface extends IInterface {

    /** The serving side. */
    abstract class Stub extends Binder implements CommonIdInterface {
        private static final String DESCRIPTOR = "com.vk.commonid.CommonIdInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The calling side: a binder of another process wrapped so its calls go through transact. */
        public static CommonIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CommonIdInterface) {
                return (CommonIdInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements CommonIdInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
