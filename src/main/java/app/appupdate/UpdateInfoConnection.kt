/*
 * Binds-side connection that requests update information for applicationId from the remote
 * AppUpdateProvider. It passes a CompleteUpdateFlowCallbackStub that forwards the outcome to the
 * onSuccess or onError callback. Remote success, remote error, an exception thrown during the
 * call, and a service disconnect each end in a callback and then in c_2.b with the context and
 * this connection.
 */
package app.appupdate

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.appupdate.p_2
import ru.rustore.sdk.appupdate.q_2
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.util.c_2

class UpdateInfoConnection(
    val context: Context,
    val applicationId: String,
    onSuccess: p_2,
    onError: q_2,
) : ServiceConnection {

    /**
     * The p_2 and q_2 parameters are kept as plain function types, so p_2 must be a () -> Unit and
     * q_2 a (RuStoreException) -> Unit.
     */
    val onSuccess: () -> Unit = onSuccess

    val onError: (RuStoreException) -> Unit = onError

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            AppUpdateProvider.Stub.asInterface(service).requestUpdateInfo(applicationId, object : CompleteUpdateFlowCallbackStub() {
                override fun onError(errorCode: Int, errorMessage: String) {
                    // RemoteProviderErrors turns the integer code and message from the remote side
                    // into the RuStoreException given to onError.
                    this@UpdateInfoConnection.onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage))
                    c_2.b(context, this@UpdateInfoConnection)
                }

                override fun onSuccess() {
                    this@UpdateInfoConnection.onSuccess()
                    c_2.b(context, this@UpdateInfoConnection)
                }
            })
        } catch (e: Exception) {
            // A missing exception message is replaced by an empty string, so onError always
            // receives a RuStoreException.
            onError(RuStoreException(e.message ?: ""))
            c_2.b(context, this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
        c_2.b(context, this)
    }
}
