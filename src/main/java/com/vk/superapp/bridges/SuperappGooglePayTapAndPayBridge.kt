/*
 * Declares the Google Pay tap-and-pay calls the host implements: wallet and hardware ids and token
 * checks arrive as RxJava Singles, while wallet opening and tokenization start from a caller's
 * context or activity.
 */
package com.vk.superapp.bridges

import android.app.Activity
import android.content.Context
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import io.reactivex.rxjava3.core.Single as r_2
import tokenization.TokenizationData

public interface SuperappGooglePayTapAndPayBridge {
    public fun loadWalletId(): r_2<String>

    public fun loadHardwareId(): r_2<String>

    public fun openWallet(context: Context)

    public fun startTokenization(activity: Activity, data: TokenizationData, requestsCode: Int)

    public fun checkTokens(tokens: Array<String>, type: VkTokenizationNetworkName): r_2<Boolean>
}
