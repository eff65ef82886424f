/*
 * Stub payments bridge that only writes debug logs: initialize ignores its arguments, and
 * isReadyToPay reports false.
 */
package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Single as r_2
import app.util.AppLogger

internal open class DefaultSuperappPayBridge : SuperappGooglePayTransactionsBridge {
    override fun initialize(context: Context, isProduction: Boolean) {
        AppLogger.logDebug("DefaultSuperappVkPayBridge.initPaymentsClient was called.")
    }

    override fun isReadyToPay(): r_2<Boolean> {
        AppLogger.logDebug("DefaultSuperappVkPayBridge.isReadyToPayViaGoogle was called.")
        // Single.just emits false to each subscriber right away.
        return r_2.just(false)
    }
}
