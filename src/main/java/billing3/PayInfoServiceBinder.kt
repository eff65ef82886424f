/*
 * Binds to the external pay-info service found by intent action, wiring the caller's success and
 * error callbacks into a PaymentInfoConnection. Order matters: check the store app, resolve the
 * service component, build the connection, store it in the shared ref, then bind.
 */
package billing3

import android.content.Context
import android.content.Intent

import kotlin.jvm.internal.Ref

import payment.PaymentInfoConnection
import util.UtilityHolder

import ru.rustore.sdk.billingclient.impl.data.provider.g_2
import ru.rustore.sdk.billingclient.impl.data.provider.h_2
import ru.rustore.sdk.billingclient.impl.data.provider.i_2
import ru.rustore.sdk.billingclient.impl.data.provider.j_2
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.b_2
import ru.rustore.sdk.core.util.e_2

class PayInfoServiceBinder {

    fun bindPayInfoService(
        context: Context,
        applicationId: String,
        sandbox: Boolean,
        onPayInfo: i_2,
        onError: j_2,
    ) {
        if (!e_2.a.a(context)) {
            throw RuStoreNotInstalledException()
        }
        val serviceIntent = Intent("ru.vk.store.provider.PayInfoProvider")
        val services = context.packageManager.queryIntentServices(serviceIntent, 0)
        // A null result from b_2.a ends the call with RuStoreOutdatedException, so no bind is
        // attempted without a concrete component.
        val service = b_2.a(services)
            ?: throw RuStoreOutdatedException()
        serviceIntent.setComponent(service)
        // Holds the connection so the callbacks can unbind it later
        val ref = Ref.ObjectRef<PaymentInfoConnection>()
        val connection = PaymentInfoConnection(
            sandbox,
            applicationId,
            UtilityHolder(),
            g_2(onPayInfo, context, ref),
            h_2(onError, context, ref),
        )
        // Filled before bindService, so any callback fired by the binding finds the connection in
        // ref instead of null.
        ref.element = connection
        // BIND_AUTO_CREATE asks the system to create the service if it is not already running.
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }
}
