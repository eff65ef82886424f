/*
 * Requests a subscription's data for a purchase id through the shared network client.
 * getSubscription builds the URL from the purchase id alone, with no package name, and sends it as
 * a POST with an empty string body under the SUBSCRIPTIONS context. The body is decoded as
 * ChangePaymentMethodJson, mapped with metadata from the same response and cast to
 * ChangePaymentMethodResponse, so a result of another type fails with a ClassCastException.
 */
package com.obvator.welritec.paylibpayment.impl.domain.network.subscriptions

import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext
import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkClient
import dto.ResponseJson
import app.serialization2.AppStringFormat
import ru.pelraro.cloud.di.module.LoggerFactory
import app.response.ResponseMeta
import parsing.decodeResponseJson
import parsing.extractMetaData
import subscriptions.SubscriptionsNetworkClient
import app.payment.subscription.ChangePaymentMethodJson
import api.payment.ChangePaymentMethodResponse
import subscriptionspaths.SubscriptionsUrlPathProvider
import app.welritec.network.NetworkClientResponse

internal class SubscriptionsNetworkClientImpl(
    private val subscriptionsUrlPathProvider: SubscriptionsUrlPathProvider,
    private val networkClient: NetworkClient,
    private val json: AppStringFormat,
    loggerFactory: LoggerFactory,
) : SubscriptionsNetworkClient {
    private val logger = loggerFactory.get("SubscriptionsNetworkClientImpl")

    override suspend fun getSubscription(purchaseId: String): ChangePaymentMethodResponse {
        logger.v { "getSubscription($purchaseId)" }
        val url = subscriptionsUrlPathProvider.subscriptionPath(purchaseId)
        // Although the method reads data, the call goes through post; the empty string is the body
        // sent rather than an absent body, and the context is the enum value itself rather than a
        // helper function.
        return networkClient.post(
            url = url,
            context = WelritecContext.SUBSCRIPTIONS,
            data = "",
            parseResponse = { it.parseSubscriptionResponse() },
        )
    }

    // Decodes the response body and maps it to the domain model together with the response metadata
    private fun NetworkClientResponse.parseSubscriptionResponse() =
        (decodeResponseJson(ChangePaymentMethodJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as ChangePaymentMethodResponse
}
