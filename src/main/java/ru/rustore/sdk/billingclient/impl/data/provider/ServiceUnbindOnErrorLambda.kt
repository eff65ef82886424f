/*
 * Forwards an error to onError, then unbinds the service connection.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ServiceConnectionUtils

internal class ServiceUnbindOnErrorLambda(
    private val onError: (Throwable) -> Unit,
    private val context: Context,
    private val serviceConnection: Ref.ObjectRef<ServiceConnection?>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onError(error)
        // Read from the Ref at call time, so a connection assigned after construction is the one
        // unbound; it may be null. If onError throws, this line does not run.
        ServiceConnectionUtils.unbindServiceSafely(context, serviceConnection.element)
    }
}
