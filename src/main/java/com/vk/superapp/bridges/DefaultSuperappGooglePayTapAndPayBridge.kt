package com.vk.superapp.bridges

import android.app.Activity
import android.content.Context
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import io.reactivex.rxjava3.core.Single
import tokenization.TokenizationData

/**
 * Default tap-and-pay bridge when the host supplies none: there is no wallet, so the ids fail,
 * no token is found and wallet actions do nothing.
 */
internal class DefaultSuperappGooglePayTapAndPayBridge : SuperappGooglePayTapAndPayBridge {
    override fun loadWalletId(): Single<String> = Single.error(UnsupportedOperationException("No wallet"))

    override fun loadHardwareId(): Single<String> = Single.error(UnsupportedOperationException("No wallet"))

    override fun openWallet(context: Context) = Unit

    override fun startTokenization(activity: Activity, data: TokenizationData, requestsCode: Int) = Unit

    override fun checkTokens(tokens: Array<String>, type: VkTokenizationNetworkName): Single<Boolean> = Single.just(false)
}
