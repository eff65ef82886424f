/*
 * Binder stub that receives pay-token results from another process under a fixed interface
 * descriptor. onTransact dispatches on the transaction code. An interface query returns the
 * descriptor. The first call code reads a token string and forwards it to outer.onPayToken. The
 * next code reads an int result code and a cause string, then forwards a matching RuStore
 * exception to outer.onError. Any other code goes to Binder's default handling. The handlers cast
 * this to PayTokenCallbackAdapter, so any other subclass fails with ClassCastException on a
 * callback.
 */
package app.paytoken

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import payment.PayTokenCallbackAdapter
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.exception.RuStoreUserBannedException
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException

abstract class PayTokenCallbackStub() : Binder(), IInterface {
    init {
        // Registering the descriptor lets queryLocalInterface return this object when the caller
        // runs in the same process.
        attachInterface(this, DESCRIPTOR)
    }

    final override fun asBinder(): IBinder = this

    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        // The range 1..0xffffff is the user call range ending at IBinder.LAST_CALL_TRANSACTION.
        // Every call in that range must start with the descriptor token, or enforceInterface
        // throws. INTERFACE_TRANSACTION lies outside the range, so it is answered without that
        // check.
        if (code in 1..HIGH_RANGE) {
            data.enforceInterface(DESCRIPTOR)
        }

        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        } else if (code == TRANSACTION_SUCCESS_CALLBACK) {
            val payToken = data.readString()

            (this as PayTokenCallbackAdapter).outer.onPayToken(payToken)
        } else if (code == TRANSACTION_ERROR_CALLBACK) {
            // Fields are read in the sender's write order, int before string, so changing the
            // order would misread the parcel.
            val resultCode = data.readInt()
            val resultCause = data.readString()

            (this as PayTokenCallbackAdapter).outer.onError(
                when (resultCode) {
                    // Result codes 1001, 1004 and 1005 become typed exceptions. Any other code
                    // becomes a generic RuStoreException that carries the cause string.
                    1001 -> RuStoreUserUnauthorizedException()
                    1004 -> RuStoreUserBannedException()
                    1005 -> RuStoreApplicationBannedException()
                    else -> RuStoreException(resultCause)
                }
            )
        } else {
            return super.onTransact(code, data, reply, flags)
        }

        // The reply header tells a two-way caller that no exception occurred. For one-way calls
        // reply is null, so nothing is written.
        reply?.writeNoException()

        return true
    }

    companion object {
        private const val DESCRIPTOR = "ru.vk.store.provider.paytoken.PayTokenProviderCallback"

        private const val TRANSACTION_SUCCESS_CALLBACK = IBinder.FIRST_CALL_TRANSACTION
        private const val TRANSACTION_ERROR_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1

        private const val HIGH_RANGE = 0xffffff
    }
}
