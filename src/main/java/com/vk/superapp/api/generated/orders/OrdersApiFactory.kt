/*
 * Provides an OrdersApi as an anonymous object. Each of its three methods passes its arguments
 * unchanged and in order to the matching OrdersApiHelper builder, along with the object itself.
 * Every call returns a new, unsent ApiRequest.
 */
package com.vk.superapp.api.generated.orders

import com.vk.superapp.api.generated.orders.OrdersApi.OrdersApiHelper
import app.api.requests.ApiRequest
import com.vk.api.generated.orders.dto.OrdersConfirmSubscriptionResponseDto
import com.vk.api.generated.orders.dto.OrdersPersonalDiscountDto
import com.vk.api.generated.orders.dto.OrdersSubscriptionDto

/**
 * Обслуживание внешних платежей.
 */
public object OrdersApiFactory {
    /**
     * Each create() call returns a new instance, and instances hold no state, so they are
     * interchangeable.
     */
    @JvmStatic
    public fun create(): OrdersApi = object : OrdersApi {
        override fun getUserSubscription(appId: Int, subscriptionId: Int): ApiRequest<OrdersSubscriptionDto> =
            OrdersApiHelper.buildUserSubscription(this, appId, subscriptionId)

        override fun confirmSubscription(
            appId: Int,
            orderId: Int,
            confirmHash: String,
            trackCode: String?,
        ): ApiRequest<OrdersConfirmSubscriptionResponseDto> =
            OrdersApiHelper.buildConfirmSubscription(this, appId, orderId, confirmHash, trackCode)

        override fun getPersonalDiscount(): ApiRequest<OrdersPersonalDiscountDto> =
            OrdersApiHelper.buildPersonalDiscount(this)
    }
}
