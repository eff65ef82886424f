/*
 * Describes three order calls and builds each as an ApiRequest without sending it. OrdersApiHelper
 * holds the logic: each public build method creates an ApiMethodRequest with the remote method
 * name, a parser lambda and a new ApiErrorParser, then adds that call's parameters. The request
 * keeps the lambda and later runs the matching private parse method on the response reader. That
 * method unwraps the single-root envelope and returns its response field. OrdersApiFactory
 * supplies an implementation whose methods only forward to these builders.
 */
package com.vk.superapp.api.generated.orders

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import api.groups.ApiErrorParser
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.orders.dto.OrdersConfirmSubscriptionResponseDto
import com.vk.api.generated.orders.dto.OrdersPersonalDiscountDto
import com.vk.api.generated.orders.dto.OrdersSubscriptionDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Обслуживание внешних платежей.
 */
public interface OrdersApi {
    /**
     * Возвращает информацию о подписке пользователя.
     *
     * @param appId Идентификатор приложения.
     * @param subscriptionId Идентификатор подписки.
     */
    public fun getUserSubscription(appId: Int, subscriptionId: Int): ApiRequest<OrdersSubscriptionDto>

    /**
     * Подтверждает подписку.
     *
     * @param appId Идентификатор приложения.
     * @param orderId Идентификатор заказа.
     * @param confirmHash Хеш подтверждения.
     * @param trackCode Код, позволяющий отслеживать транзакцию.
     */
    public fun confirmSubscription(
        appId: Int,
        orderId: Int,
        confirmHash: String,
        trackCode: String?,
    ): ApiRequest<OrdersConfirmSubscriptionResponseDto>

    /**
     * Возвращает информацию о доступной скидке для пользователя.
     */
    public fun getPersonalDiscount(): ApiRequest<OrdersPersonalDiscountDto>

    /**
     * Holds no fields, and each build call creates its own request, parser lambda and error
     * parser, so no two requests share parse or error state.
     */
    public object OrdersApiHelper {
        private fun parseConfirmSubscription(reader: JsonReader): OrdersConfirmSubscriptionResponseDto {
            // Builds the runtime type SingleRootResponseDto<OrdersConfirmSubscriptionResponseDto>.
            // A plain class literal would lose the type argument to erasure, and Gson would then
            // not know how to read the response field.
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                OrdersConfirmSubscriptionResponseDto::class.java).type
            // fromJson returns an unchecked generic value, so this cast only restates the type
            // built above and checks nothing about its type argument.
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as SingleRootResponseDto<OrdersConfirmSubscriptionResponseDto>
            return envelope.response
        }

        // Same unwrapping as parseConfirmSubscription, with OrdersPersonalDiscountDto as the type
        // argument.
        private fun parsePersonalDiscount(reader: JsonReader): OrdersPersonalDiscountDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                OrdersPersonalDiscountDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as SingleRootResponseDto<OrdersPersonalDiscountDto>
            return envelope.response
        }

        private fun parseUserSubscription(reader: JsonReader): OrdersSubscriptionDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                OrdersSubscriptionDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as SingleRootResponseDto<OrdersSubscriptionDto>
            return envelope.response
        }

        @JvmStatic
        public fun buildConfirmSubscription(
            api: OrdersApi,
            appId: Int,
            orderId: Int,
            confirmHash: String,
            trackCode: String?,
        ): ApiRequest<OrdersConfirmSubscriptionResponseDto> {
            val request = ApiMethodRequest("orders.confirmSubscription", { reader ->
                parseConfirmSubscription(reader) }, ApiErrorParser())
            // Both order ids are passed with min = 0 as their lower bound.
            request.putIntParam("app_id", appId, min = 0)
            request.putIntParam("order_id", orderId, min = 0)
            request.putStringParam("confirm_hash", confirmHash)
            // track_code is optional: a null trackCode leaves the parameter out entirely rather
            // than sending an empty value.
            if (trackCode != null) {
                request.putStringParam("track_code", trackCode)
            }
            return request
        }

        @JvmStatic
        public fun buildPersonalDiscount(api: OrdersApi): ApiRequest<OrdersPersonalDiscountDto> {
            // This call takes no parameters, so the request is returned as soon as it is created.
            val request = ApiMethodRequest("orders.getPersonalDiscount", { reader ->
                parsePersonalDiscount(reader) }, ApiErrorParser())
            return request
        }

        @JvmStatic
        public fun buildUserSubscription(
            api: OrdersApi,
            appId: Int,
            subscriptionId: Int,
        ): ApiRequest<OrdersSubscriptionDto> {
            val request = ApiMethodRequest("orders.getUserSubscription", { reader ->
                parseUserSubscription(reader) }, ApiErrorParser())
            request.putIntParam("app_id", appId, min = 0)
            request.putIntParam("subscription_id", subscriptionId, min = 0)
            return request
        }
    }
}
