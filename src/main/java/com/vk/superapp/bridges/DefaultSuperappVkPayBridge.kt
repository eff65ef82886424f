package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Single

/**
 * Default Google Pay transactions bridge when the host supplies none: payments are never ready.
 */
internal class DefaultSuperappVkPayBridge : SuperappGooglePayTransactionsBridge {
    override fun initialize(context: Context, isProd: Boolean) = Unit

    override fun isReadyToPay(): Single<Boolean> = Single.just(false)
}
