/*
 * Implements the applications purchase client on top of NetworkClient. buyApplication serializes
 * the app code and developer payload to JSON and posts it. getPurchaseInfo issues a GET to a path
 * built from the purchase id, state and optional wait. Both calls send the context from
 * PaylibContextProvider and pass the raw response to a private decoder. The decoder parses it with
 * the injected string format and maps the JSON model into a domain response carrying ResponseMeta
 * extracted from that same response.
 */
package com.obvator.welritec.paylibpayment.impl.domain.network.applications

import app.payment.purchase.ApplicationsClient
import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState
import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkClient
import kotlinx.serialization.encodeToString
import app.logging2.LoggerProvider
import app.response.ResponseMeta
import app.welritec.network.NetworkClientResponse
import provider.ApplicationsUrlPathProvider
import provider.PaylibContextProvider
import provider.decode
import provider.extractMeta
import app.payment.request.BuyApplicationRequestJson
import welritec.response.ApplicationPurchaseInfoResponse
import welritec.response.BuyApplicationResponse
import applications.ApplicationPurchaseInfoJson
import responsejson.BuyApplicationResponseJson
import app.serialization2.AppStringFormat

internal class ApplicationsNetworkClient(
    private val applicationsUrlPathProvider: ApplicationsUrlPathProvider,
    private val networkClient: NetworkClient,
    private val json: AppStringFormat,
    loggerFactory: LoggerProvider
) : ApplicationsClient {

    private val logger = loggerFactory.get("ApplicationsNetworkClientImpl")

    /**
     * Parses the body as BuyApplicationResponseJson and attaches metadata taken from the response;
     * it is handed to NetworkClient as parseResponse.
     */
    private fun decodeApplications(response: NetworkClientResponse): BuyApplicationResponse {
        return response.decode<BuyApplicationResponseJson>(json).map(
            ResponseMeta(
                response.extractMeta()
            )
        )
    }

    private fun decodePurchase(response: NetworkClientResponse): ApplicationPurchaseInfoResponse {
        return response.decode<ApplicationPurchaseInfoJson>(json).map(
            ResponseMeta(
                response.extractMeta()
            )
        )
    }

    override suspend fun buyApplication(appsCode: String, developerPayload: String): BuyApplicationResponse {
        logger.verbose { "buyApplication(appsCode=$appsCode, developerPayload=$developerPayload)" }
        val request = BuyApplicationRequestJson(
            appsCode = appsCode,
            developerPayload = developerPayload
        )

        return networkClient.post(
            url = applicationsUrlPathProvider.getUrlPath(),
            context = PaylibContextProvider.provide(),
            data = json.encodeToString(request),
            parseResponse = ::decodeApplications
        )
    }

    override suspend fun getPurchaseInfo(
        purchaseId: String,
        purchaseState: PurchaseState,
        waitSec: Int?
    ): ApplicationPurchaseInfoResponse {

        // The message is built inside a lambda, so the string is assembled only when the logger
        // invokes it.
        logger.verbose(message = {
            buildString {
                append("getPurchaseInfo(")
                append("purchaseId=")
                append(purchaseId)
                append(", purchaseState=")
                append(purchaseState)
                append(", waitSec=")
                append(waitSec)
                append(")")
            }
        })
        // waitSec only shapes the URL path here; it is forwarded unchanged, including null, to the
        // path provider.
        val path = applicationsUrlPathProvider.getPurchasePath(
            purchaseId = purchaseId,
            purchaseState = purchaseState,
            waitSec = waitSec
        )
        // The GET sends no body, and the purchase info is decoded by decodePurchase.
        return networkClient.get(
            url = path,
            context = PaylibContextProvider.provide(),
            parseResponse = ::decodePurchase
        )
    }
}
