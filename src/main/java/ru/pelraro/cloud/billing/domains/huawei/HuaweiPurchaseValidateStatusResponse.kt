/*
 * Models a purchase-validation reply read with Gson, where SerializedName maps its snake_case keys
 * and the state key onto Kotlin properties. The reply has no product id, so the caller supplies
 * one when converting.
 */
package ru.pelraro.cloud.billing.domains.huawei

import com.google.gson.annotations.SerializedName

import common.Configurable

import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class HuaweiPurchaseValidateStatusResponse(
    val id: String,
    @SerializedName("state")
    val purchaseStatus: PurchaseStatus,
    @SerializedName("subscription_id")
    val subscriptionId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("order_id")
    val orderId: String,
    val email: String? = null
) : Configurable {

    /**
     * Copies every field across unchanged; only productId comes from the argument.
     */
    fun toHuaweiPurchaseValidateStatus(productId: String) =
        HuaweiPurchaseValidateStatus(
            id = id,
            productId = productId,
            purchaseStatus = purchaseStatus,
            subscriptionId = subscriptionId,
            purchaseToken = purchaseToken,
            orderId = orderId,
            email = email
        )
}
