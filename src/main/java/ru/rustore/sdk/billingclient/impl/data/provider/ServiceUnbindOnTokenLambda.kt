/*
 * Hands a received token to onToken, then unbinds the service connection.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ServiceConnectionUtils

internal class ServiceUnbindOnTokenLambda(
    private val onToken: (String) -> Unit,
    private val context: Context,
    private val serviceConnection: Ref.ObjectRef<ServiceConnection?>,
) : (String) -> Unit {
    override fun invoke(token: String) {
        onToken(token)
        // The Ref is read when the token arrives, so a connection set after construction is the
        // one unbound; it may be null. If onToken throws, this line does not run.
        ServiceConnectionUtils.unbindServiceSafely(context, serviceConnection.element)
    }
}
