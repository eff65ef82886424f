package com.vk.superapp.api.contract

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.generated.goodsOrders.GoodsOrdersApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Backs GoodsOrderItemApi with the generated goods-orders API; the order DTO is emitted as the
 * server returns it.
 */
class GoodsOrderItemApiImpl : GoodsOrderItemApi {
    override fun getGoodsOrderItem(orderId: Int): r_2<GoodsOrdersOrderItemDto> =
        GoodsOrdersApiFactory.createGoodsOrdersApi().getOrder(orderId).toTypedRequest().toSingle()
}
