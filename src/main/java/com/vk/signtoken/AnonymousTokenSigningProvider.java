/*
 * A Binder interface that lets a caller send one string request and get back an optional Bundle,
 * possibly across processes. Stub is extended on the serving side and decodes incoming
 * transactions. asInterface gives clients either the local object or a Proxy that encodes the same
 * call into Parcels. Both sides must agree on the descriptor string and the transaction code. They
 * must also write and read the interface token, the request string, the exception header, the
 * presence flag and the Bundle in the same order.
 */
package com.vk.signtoken;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AnonymousTokenSigningProvider extends IInterface {

    Bundle requestSigningBundle(String request) throws RemoteException;


    abstract class Stub extends Binder implements AnonymousTokenSigningProvider {
        private static final String DESCRIPTOR = "com.vk.signtoken.IAnonymousTokenSigningProvider";
        static final int TRANSACTION_requestSigningBundle = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AnonymousTokenSigningProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // A caller in the same process gets the implementation itself and skips Parcel
            // marshalling; any other caller is routed through a new Proxy.
            final IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof AnonymousTokenSigningProvider) {
                return (AnonymousTokenSigningProvider) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check runs only for user call codes, and enforceInterface throws when the
            // caller's token differs from DESCRIPTOR.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // A descriptor query is answered with DESCRIPTOR and needs no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestSigningBundle: {
                    final Bundle signingBundle = requestSigningBundle(data.readString());
                    reply.writeNoException();
                    // An int flag of 1 or 0 comes before the Bundle so that a null result survives
                    // the trip; Proxy reads this flag before deciding whether to read a Bundle.
                    if (signingBundle != null) {
                        reply.writeInt(1);
                        signingBundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements AnonymousTokenSigningProvider {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final Bundle requestSigningBundle(String payload) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(payload);
                    // Flags of 0 make a blocking two-way call that waits for the reply.
                    this.remote.transact(TRANSACTION_requestSigningBundle, data, reply, 0);
                    // Rethrows an exception that the remote side wrote, before any result is read.
                    reply.readException();

                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
