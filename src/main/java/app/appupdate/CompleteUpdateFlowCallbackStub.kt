/*
 * Binder stub for a callback that another process calls to report the outcome of an update
 * request. It registers its descriptor so the framework can answer descriptor queries, and it
 * checks that descriptor on incoming transactions. Code 1 is turned into onSuccess and code 2 into
 * onError. Subclasses implement only the two abstract callbacks, because transaction handling is
 * final.
 */
package app.appupdate

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

abstract class CompleteUpdateFlowCallbackStub : Binder(), IInterface {
    final override fun asBinder(): IBinder = this

    init {
        // Registering the descriptor lets queryLocalInterface return this object when caller and
        // stub share a process.
        attachInterface(this, "ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
    }

    abstract fun onSuccess()

    abstract fun onError(errorCode: Int, errorMessage: String)

    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel,
        flags: Int
    ): Boolean {
        // Only user transaction codes carry the interface token, so system codes such as the
        // descriptor query skip the check.
        if (code in 1..0xFFFFFF) {
            data.enforceInterface("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
        }

        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
            return true
        }

        when (code) {
            // IBinder.FLAG_ONEWAY is 1, so this branch handles transaction code 1, which carries
            // no arguments.
            FLAG_ONEWAY -> {
                onSuccess()
            }

            2 -> {
                // The int must be read before the string to match the sender's write order, and a
                // null string fails through the non-null assertion.
                onError(
                    data.readInt(),
                    data.readString()!!
                )
            }

            else -> return super.onTransact(code, data, reply, flags)
        }
        // Marks the reply as successful so that the caller's proxy reads no exception from it.
        reply.writeNoException()
        return true
    }
}
