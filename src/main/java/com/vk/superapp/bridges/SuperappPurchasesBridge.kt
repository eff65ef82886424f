package com.vk.superapp.bridges

import android.app.Activity
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Bridge for purchases
 */
public interface SuperappPurchasesBridge {

    /**
     * Request [ProductInfo] list
     */
    public fun requestProductsInfo(
        merchantProductIdList: List<String>?,
        merchantSubsIdList: List<String>?,
        productsInfoListener: (productList: List<ProductInfo>) -> Unit
    ) {
        // does nothing by default
    }

    /**
     * Current state of billing service.
     */
    public fun isBillingAvailable(): Boolean

    /**
     * Provides access to list of orderIds associated with this user
     */
    public fun getPurchaseOrderIds(): List<Long> = emptyList()

    /**
     * @return PurchaseResultData - own structure describing result of buying operation
     */
    public fun purchaseProduct(
        merchantProductId: String,
        paymentType: MiniAppPaymentType,
        activity: Activity,
        purchaseProductId: Int?
    ): r_2<PurchaseResultData>

    /**
     * The order id is null unless the purchase result supplies one.
     */
    public data class PurchaseResultData(
        val result: PurchaseResult,
        val orderId: Long? = null
    )

    /**
     * Outcomes of a purchase attempt. Callers should handle each value, since only SUCCESS means
     * the purchase went through.
     */
    public enum class PurchaseResult {
        SUCCESS,
        ERROR,
        CANCEL,
        UNAVAILABLE,
        CONNECTION_LOST
    }

    /**
     * Describes a store product. The subscription period is a non-null string even for one-time
     * products.
     */
    public data class ProductInfo(
        val currency: String,
        val title: String,
        val productPrice: Double,
        val isSubscription: Boolean,
        val merchantProductId: String,
        val subscriptionPeriod: String,
    )
}
