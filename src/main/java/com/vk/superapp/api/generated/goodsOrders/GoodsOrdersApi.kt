/*
 * Describes goodsOrders.getOrder and builds its request in GoodsOrdersRequests. A Gson parser
 * unwraps SingleRootResponseDto into GoodsOrdersOrderItemDto, and an ApiErrorParser handles
 * failures.
 */
package com.vk.superapp.api.generated.goodsOrders

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser

interface GoodsOrdersApi {
    fun getOrder(
        orderId: Int,
    ): ApiRequest<GoodsOrdersOrderItemDto>

    object GoodsOrdersRequests {
        // The parameterized TypeToken supplies the generic argument that erasure removes, so Gson
        // can build the inner DTO.
        private fun parseGetOrderResponse(it: JsonReader): GoodsOrdersOrderItemDto {
            return GsonHolder.gson.fromJson<SingleRootResponseDto<GoodsOrdersOrderItemDto>>(
                it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, GoodsOrdersOrderItemDto::class.java).type
            ).response
        }
        fun getOrder(
            api: GoodsOrdersApi,
            orderId: Int,
        ): ApiRequest<GoodsOrdersOrderItemDto> = ApiMethodRequest(
            method = "goodsOrders.getOrder",
            parser = GoodsOrdersRequests::parseGetOrderResponse,
            errorParser = ApiErrorParser()
        ).apply {
            // orderId is non-null, so order_id is always sent, with a lower bound of 0.
            putIntParam("order_id", orderId, min = 0)
        }
    }
}
