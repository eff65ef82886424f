// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The callbacks of the store's pay-info and pay-token services: each hands its result on and then unbinds the service
// connection. i_2/j_2 and n_2/o_2 are what callers give; g_2/h_2 and l_2/m_2 wrap them with the unbinding.
package ru.rustore.sdk.billingclient.impl.data.provider

import android.content.Context
import android.content.ServiceConnection
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.util.c_2

typealias i_2 = (Any?) -> Unit
typealias j_2 = (Throwable) -> Unit
typealias n_2 = (String) -> Unit
typealias o_2 = (Throwable) -> Unit

class g_2(
    private val onPayInfo: i_2,
    private val context: Context,
    private val connection: Ref.ObjectRef<out ServiceConnection?>,
) : (Any?) -> Unit {
    override fun invoke(payInfo: Any?) {
        onPayInfo(payInfo)
        c_2.b(context, connection.element)
    }
}

class h_2(
    private val onError: j_2,
    private val context: Context,
    private val connection: Ref.ObjectRef<out ServiceConnection?>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onError(error)
        c_2.b(context, connection.element)
    }
}

class l_2(
    private val onToken: n_2,
    private val context: Context,
    private val connection: Ref.ObjectRef<out ServiceConnection?>,
) : (String) -> Unit {
    override fun invoke(token: String) {
        onToken(token)
        c_2.b(context, connection.element)
    }
}

class m_2(
    private val onError: o_2,
    private val context: Context,
    private val connection: Ref.ObjectRef<out ServiceConnection?>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onError(error)
        c_2.b(context, connection.element)
    }
}
