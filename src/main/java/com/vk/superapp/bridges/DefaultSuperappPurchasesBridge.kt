/*
 * Stub purchases bridge: billing is reported unavailable, and every purchase request ends in an
 * error result.
 */
package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import io.reactivex.rxjava3.core.Single as r_2
import app.util.AppLogger

internal class DefaultSuperappPurchasesBridge : SuperappPurchasesBridge {
    override fun purchaseProduct(
        merchantProductId: String,
        paymentType: MiniAppPaymentType,
        activity: Activity,
        purchaseProductId: Int?,
    ): r_2<SuperappPurchasesBridge.PurchaseResultData> {
        AppLogger.logDebug("DefaultSuperappPurchasesBridge.makeInAppPurchase was called.")
        // Resolves at once to a PurchaseResult.ERROR result after a debug log; the product ids,
        // payment type and activity are not read.
        return r_2.just(SuperappPurchasesBridge.PurchaseResultData(SuperappPurchasesBridge.PurchaseResult.ERROR))
    }

    override fun isBillingAvailable(): Boolean {
        return false
    }
}
