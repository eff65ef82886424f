/*
 * Returns a new stateless GoodsOrdersApi whose getOrder forwards orderId to
 * GoodsOrdersApi.GoodsOrdersRequests, passing the instance itself as api.
 */
package com.vk.superapp.api.generated.goodsOrders

import app.api.requests.ApiRequest
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

object GoodsOrdersApiFactory {
    fun createGoodsOrdersApi(): GoodsOrdersApi = object : GoodsOrdersApi {
        override fun getOrder(
            orderId: Int,
        ): ApiRequest<GoodsOrdersOrderItemDto> =
            GoodsOrdersApi.GoodsOrdersRequests.getOrder(this, orderId)
    }
}
