/*
 * Service connection that, once bound, asks the remote AppUpdateProvider to start the update flow
 * for applicationId. It reports the outcome through the onSuccess or onError callback. A remote
 * success, a remote error, an exception thrown by the call, and a disconnect each invoke a
 * callback. Each of them then passes the context and this connection to c_2.b.
 */
package app.appupdate

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.appupdate.A_2
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.appupdate.z_2
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.c_2

class UpdateFlowConnection(
    val context: Context,
    val applicationId: String,
    onSuccess: z_2,
    onError: A_2,
) : ServiceConnection {

    /**
     * Storing the z_2 and A_2 parameters as Kotlin function types requires z_2 to be a () -> Unit
     * and A_2 a (RuStoreException) -> Unit.
     */
    val onSuccess: () -> Unit = onSuccess

    val onError: (RuStoreException) -> Unit = onError

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            AppUpdateProvider.Stub.asInterface(service).startUpdateFlow(applicationId, object : CompleteUpdateFlowCallbackStub() {
                override fun onError(errorCode: Int, errorMessage: String) {
                    // The remote error code and message are mapped to a RuStoreException by
                    // RemoteProviderErrors, not passed on raw.
                    this@UpdateFlowConnection.onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage))
                    c_2.b(context, this@UpdateFlowConnection)
                }

                override fun onSuccess() {
                    this@UpdateFlowConnection.onSuccess()
                    c_2.b(context, this@UpdateFlowConnection)
                }
            })
        } catch (e: Exception) {
            // An exception without a message becomes a RuStoreException with an empty message.
            onError(RuStoreException(e.message ?: ""))
            c_2.b(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
        c_2.b(context, this)
    }
}
