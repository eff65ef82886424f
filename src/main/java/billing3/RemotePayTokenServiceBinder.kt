/*
 * Binds to the external remote pay-token service resolved by intent action, passing the token and
 * error callbacks into a PayTokenConnection. The steps run in a fixed order: store-app check,
 * component lookup, connection creation, ref assignment, then bind with auto-create.
 */
package billing3

import android.content.Context
import android.content.Intent

import kotlin.jvm.internal.Ref

import payment.PayTokenConnection

import ru.rustore.sdk.billingclient.impl.data.provider.l_2
import ru.rustore.sdk.billingclient.impl.data.provider.m_2
import ru.rustore.sdk.billingclient.impl.data.provider.n_2
import ru.rustore.sdk.billingclient.impl.data.provider.o_2
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.b_2
import ru.rustore.sdk.core.util.e_2

class RemotePayTokenServiceBinder {

    fun bindRemotePayTokenService(
        context: Context,
        applicationId: String,
        sandbox: Boolean,
        onToken: n_2,
        onError: o_2,
    ) {
        if (!e_2.a.a(context)) {
            throw RuStoreNotInstalledException()
        }
        val serviceIntent = Intent("ru.vk.store.provider.RemotePayTokenProvider")
        val services = context.packageManager.queryIntentServices(serviceIntent, 0)
        // When b_2.a yields null, RuStoreOutdatedException is thrown and the method stops before
        // building any connection.
        val service = b_2.a(services)
            ?: throw RuStoreOutdatedException()
        serviceIntent.setComponent(service)
        // Holds the connection so the callbacks can unbind it later
        val ref = Ref.ObjectRef<PayTokenConnection>()
        val connection = PayTokenConnection(
            sandbox,
            applicationId,
            l_2(onToken, context, ref),
            m_2(onError, context, ref),
        )
        // Assigned ahead of binding so the l_2 and m_2 callbacks, which hold this ref, never see
        // it empty once binding starts.
        ref.element = connection
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
    }
}
