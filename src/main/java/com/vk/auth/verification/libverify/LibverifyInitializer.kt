/*
 * initialize calls h_2.f and then h_2.q with a new LibverifyInitializerFactory, in that order.
 * initializeWithContext passes the context to h_2.v, and callers never see any Throwable it
 * raises.
 */
package com.vk.auth.verification.libverify

import android.content.Context
import ru.pelraro.libverify.api.h_2

internal object LibverifyInitializer {

    /**
     * Инициализация Libverify с фабрикой LibverifyInitializerFactory
     */
    fun initialize() {
        h_2.f()
        h_2.q(LibverifyInitializerFactory())
    }

    fun initializeWithContext(context: Context) {
        try {
            h_2.v(context)
        } catch (e: Throwable) {
            // initialization errors are ignored
        }
    }
}
