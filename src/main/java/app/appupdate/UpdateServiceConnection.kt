/*
 * Service connection that asks the bound AppUpdateProvider to complete the update flow for
 * applicationId. It relays the result to the onSuccess or onError callback. The remote callback, a
 * thrown exception and a disconnect each call one of these callbacks and afterwards c_2.b with the
 * context and this connection. Apart from the remote method it calls, it mirrors the two
 * connection classes that start the flow and request update info.
 */
package app.appupdate

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.appupdate.m_2
import ru.rustore.sdk.appupdate.n_2
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.c_2

class UpdateServiceConnection(
    val context: Context,
    val applicationId: String,
    onSuccess: m_2,
    onError: n_2,
) : ServiceConnection {

    /**
     * The m_2 and n_2 parameters are assigned to function-typed properties, which requires m_2 to
     * be a () -> Unit and n_2 a (RuStoreException) -> Unit.
     */
    val onSuccess: () -> Unit = onSuccess
    val onError: (RuStoreException) -> Unit = onError

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            AppUpdateProvider.Stub.asInterface(service).completeUpdateFlow(applicationId, object : CompleteUpdateFlowCallbackStub() {
                override fun onSuccess() {
                    this@UpdateServiceConnection.onSuccess()
                    c_2.b(context, this@UpdateServiceConnection)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    this@UpdateServiceConnection.onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage))
                    c_2.b(context, this@UpdateServiceConnection)
                }
            })
        } catch (e: Exception) {
            // A failure while obtaining the proxy or making the call is reported as a
            // RuStoreException built from the message, or from an empty string when there is no
            // message.
            onError(RuStoreException(e.message ?: ""))
            c_2.b(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A disconnect is reported as an error with the fixed message "onServiceDisconnected",
        // even if a callback has already been delivered.
        onError(RuStoreException("onServiceDisconnected"))
        c_2.b(context, this)
    }
}
