/*
 * Hands a received ProductKey to onPayInfo, then unbinds the service connection.
 */
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import android.content.ServiceConnection
import app.purchase2.ProductKey
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.ServiceConnectionUtils

internal class ServiceUnbindOnPayInfoLambda(
    private val onPayInfo: (ProductKey) -> Unit,
    private val context: Context,
    private val serviceConnection: Ref.ObjectRef<ServiceConnection?>,
) : (ProductKey) -> Unit {
    override fun invoke(payInfo: ProductKey) {
        onPayInfo(payInfo)
        // The Ref is read when the value arrives, so a connection set after construction is the
        // one unbound; it may be null. If onPayInfo throws, this line does not run.
        ServiceConnectionUtils.unbindServiceSafely(context, serviceConnection.element)
    }
}
