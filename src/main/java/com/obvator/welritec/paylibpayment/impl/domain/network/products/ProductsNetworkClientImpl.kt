/*
 * Fetches product details for the host app over the network. fetchProducts reads the package name,
 * has the URL builder combine it with the requested product ids, and sends a GET through the
 * shared network client with the products context. Decoding is handed to the client as a lambda:
 * the body is decoded as GetProductsJson, mapped with metadata taken from the same response, and
 * cast to GetProductsResponse.
 */
package com.obvator.welritec.paylibpayment.impl.domain.network.products

import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkClient
import dto.ResponseJson
import app.serialization2.AppStringFormat
import info.InfoProvider
import ru.pelraro.cloud.di.module.LoggerFactory
import app.response.ResponseMeta
import parsing.decodeResponseJson
import parsing.extractMetaData
import productsclient.ProductsNetworkClient
import app.products2.GetProductsJson
import productsmodel.GetProductsResponse
import welritec.products.ProductsUrlBuilder
import productspaths.productsWelritecContext
import app.welritec.network.NetworkClientResponse

internal class ProductsNetworkClientImpl(
    private val productsUrlPathProvider: ProductsUrlBuilder,
    private val networkClient: NetworkClient,
    private val infoProvider: InfoProvider,
    private val json: AppStringFormat,
    loggerFactory: LoggerFactory,
) : ProductsNetworkClient {

    private val logger = loggerFactory.get("ProductsNetworkClientImpl")

    /**
     * An empty id list is passed to the URL builder unchanged; nothing here checks or filters the
     * ids.
     */
    override suspend fun fetchProducts(productIds: List<String>): GetProductsResponse {
        logger.v { "fetchProducts($productIds)" }
        // The package name is read on every call, so each request uses the provider's current
        // value.
        val packageName = infoProvider.packageName
        return networkClient.get(
            url = productsUrlPathProvider.buildUrl(packageName, productIds),
            context = productsWelritecContext(),
            parseResponse = { it.parseProductsResponse() },
        )
    }

    // Decodes the response body and maps it to the domain model together with the response metadata
    private fun NetworkClientResponse.parseProductsResponse() =
        (decodeResponseJson(GetProductsJson::class.java, json.serializersModule, json, body) as ResponseJson<*>)
            .toModel(ResponseMeta(extractMetaData(this))) as GetProductsResponse
}
