package com.vk.superapp.api.contract

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import io.reactivex.rxjava3.core.Single as r_2

/**
 * One call per order id, emitted as r_2 rather than Observable.
 */
interface GoodsOrderItemApi {

    /**
     * Get the order info by its id
     * @param orderId - the id of the order to fetch
     */
    fun getGoodsOrderItem(orderId: Int): r_2<GoodsOrdersOrderItemDto>
}
