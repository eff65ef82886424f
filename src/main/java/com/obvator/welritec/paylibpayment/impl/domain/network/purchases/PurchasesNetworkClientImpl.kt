/*
 * Talks to the purchases endpoints for the host app: reading one purchase's state, deleting,
 * creating and listing purchases. Each public method logs, builds a URL from the path provider,
 * and hands the request to the shared network client with the purchases context and a matching
 * parser. Every method here passes the package name to the path provider. The parsers share one
 * shape: they decode the body into the method's JSON class, map it with metadata extracted from
 * the same response, then cast to the domain type, so a result of another type fails with a
 * ClassCastException.
 */
package com.obvator.welritec.paylibpayment.impl.domain.network.purchases

import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState
import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkClient
import dto.ResponseJson
import app.serialization2.AppStringFormat
import info.InfoProvider
import kotlinx.serialization.encodeToString
import ru.pelraro.cloud.di.module.LoggerFactory
import app.response.ResponseMeta
import parsing.decodeResponseJson
import parsing.extractMetaData
import purchasesclient.PurchasesNetworkClient
import purchase.response2.CreatePurchaseJson
import purchase.response2.DeletePurchaseJson
import purchase.response2.GetPurchaseInfoJson
import purchase.response2.GetPurchasesJson
import purchase.response.CreatePurchaseResponse
import purchase.response.DeletePurchaseResponse
import purchase.response.PurchaseInfoResponse
import purchase.response.PurchasesResponse
import purchasespaths.PurchasesUrlPathProvider
import purchasespaths.purchasesWelritecContext
import purchasesrequest.CreatePurchaseRequest
import app.welritec.network.NetworkClientResponse

internal class PurchasesNetworkClientImpl(
    private val purchasesUrlPathProvider: PurchasesUrlPathProvider,
    private val networkClient: NetworkClient,
    private val infoProvider: InfoProvider,
    private val json: AppStringFormat,
    loggerFactory: LoggerFactory,
) : PurchasesNetworkClient {

    private val logger = loggerFactory.get("PurchasesNetworkClientImpl")

    /**
     * waitSec feeds both the URL and the client's long-polling wait. For example, waitSec = 20
     * goes to the path provider as 20 and to the client as waitLongPollingSec = 20L, while null is
     * passed as null to both.
     */
    override suspend fun getPurchaseInfoV2(
        purchaseId: String,
        purchaseState: PurchaseState,
        waitSec: Int?,
    ): PurchaseInfoResponse {
        logger.v { "getPurchaseInfoV2($purchaseId)" }
        val url = purchasesUrlPathProvider.purchaseInfoPath(infoProvider.packageName, purchaseId, purchaseState, waitSec)
        return networkClient.get(
            url = url,
            context = purchasesWelritecContext(),
            parseResponse = { it.parsePurchaseStateResponse() },
            waitLongPollingSec = waitSec?.toLong(),
        )
    }

    override suspend fun deletePurchase(purchaseId: String): DeletePurchaseResponse {
        logger.v { "deletePurchase($purchaseId)" }
        val url = purchasesUrlPathProvider.deletePurchasePath(
            packageName = infoProvider.packageName,
            purchaseId = purchaseId,
        )
        // No body is sent with the DELETE because putData is null, so the purchase is identified
        // only by the package name and id in the URL.
        return networkClient.delete(
            url = url,
            context = purchasesWelritecContext(),
            putData = null,
            parseResponse = { it.parseDeletePurchaseResponse() },
        )
    }

    override suspend fun createPurchase(
        productId: String,
        orderId: String,
        productQuantity: Int?,
        developerPayload: String,
    ): CreatePurchaseResponse {
        logger.v { "createPurchase" }
        // The request is serialized with the injected format, so field naming follows its
        // configuration; a null productQuantity is handed to the encoder as null, and the
        // resulting JSON string becomes the POST body.
        val request = CreatePurchaseRequest(
            productId = productId,
            orderId = orderId,
            productQuantity = productQuantity,
            developerPayload = developerPayload,
        )
        val url = purchasesUrlPathProvider.createPurchasePath(infoProvider.packageName)
        return networkClient.post(
            url = url,
            context = purchasesWelritecContext(),
            data = json.encodeToString(request),
            parseResponse = { it.parsePurchaseResponse() },
        )
    }

    /**
     * Lists purchases for the app's package only; no paging or filter arguments are passed.
     */
    override suspend fun getPurchaseList(): PurchasesResponse {
        logger.v { "getPurchaseList" }
        return networkClient.get(
            url = purchasesUrlPathProvider.purchasesPath(infoProvider.packageName),
            context = purchasesWelritecContext(),
            parseResponse = { it.parsePurchasesResponse() },
        )
    }

    // Each parser decodes the response body and maps it to the domain model together with the response metadata
    private fun NetworkClientResponse.parseDeletePurchaseResponse() =
        (decodeResponseJson(DeletePurchaseJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as DeletePurchaseResponse
    /**
     * Used by getPurchaseInfoV2; the mapped result must be a PurchaseInfoResponse.
     */
    private fun NetworkClientResponse.parsePurchaseStateResponse() =
        (decodeResponseJson(GetPurchaseInfoJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as PurchaseInfoResponse
    /**
     * Used by getPurchaseList to decode the whole list.
     */
    private fun NetworkClientResponse.parsePurchasesResponse() =
        (decodeResponseJson(GetPurchasesJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as PurchasesResponse
    /**
     * Used by createPurchase; unlike parsePurchasesResponse it decodes a single created purchase.
     */
    private fun NetworkClientResponse.parsePurchaseResponse() =
        (decodeResponseJson(CreatePurchaseJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as CreatePurchaseResponse
}
