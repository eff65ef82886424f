/*
 * Finds one web-billing product by id, either through the products API or by scanning the whole
 * tariff-list JSON, depending on a remote flag read on every call. Both paths return a WebProduct
 * and report a missing id as TariffNoFoundException. Errors come back inside Result, but coroutine
 * cancellation is rethrown.
 */
package ru.pelraro.cloud.billing.webview.data

import billing.api.BillingProductsApi
import billing7.BillingProductsRequestDto as BillingProductsRequest
import billing7.BillingProductsResponseDto
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.billing.webview.data.models.WebTariff
import ru.pelraro.cloud.data.api.retrofit.WebBillingService
import ru.pelraro.cloud.net.exceptions.TariffNoFoundException
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import kotlin.coroutines.coroutineContext

class WebBillingRepository(
    private val api: WebBillingService,
    val gson: Gson,
    private val productsApi: BillingProductsApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
) {
    /*
    На входе это пустота, на выходе объект Result с json внутри
     */
    private suspend fun getWebTariffs(): Result<String> = api.getProductList()

    /** The remote web-billing switch (is_web_billing_enabled), read on every call. */
    fun isWebBillingEnabled(): Boolean = remoteParamsProvider().isWebBillingEnabled()

    /**
     * Runs on Dispatchers.Default because the whole response is parsed here; malformed JSON or
     * Gson errors propagate to the caller.
     */
    internal suspend fun getProduct(
        response: String,
        webViewProductId: String
    ): WebProduct = withContext(Dispatchers.Default) {
        val productsJson = JSONObject(response)
        // Each top-level key holds one tariff, whose value is passed to Gson as a string and
        // parsed into WebTariff.
        productsJson
            .keys()
            .asSequence()
            .flatMap(transform = { tariffKey ->
                val tariff = gson.fromJson(
                    productsJson.getString(tariffKey),
                    WebTariff::class.java
                )
                tariff.webProducts.map {
                    // Each product gets its tariff's quota; for example, a tariff with
                    // services.quota 1000 gives all its products quota 1000.
                    it.copy(quota = tariff.services.quota)
                }
            })
            .firstOrNull {
                it.productId == webViewProductId
            }
            ?: throw TariffNoFoundException(null)
    }

    /**
     * available is true only when buy exists and is available, quota falls back to 0, and a
     * discount cost replaces the regular price (for example, discount 99 over price 199 gives 99).
     */
    private fun toWebProduct(product: BillingProductsResponseDto.ProductDto): WebProduct {
        return WebProduct(
            productId = product.id,
            period = product.resources.cloud.prices.interval,
            available = product.buy?.available == true,
            quota = product.resources.cloud.services.cloud?.quota ?: 0,
            hasTrialPeriod = product.trial != null,
            trialPeriod = product.trial?.interval,
            hasDiscountPeriod = product.discount != null,
            price = product.discount?.cost ?: product.resources.cloud.prices.cost,
            discountPeriod = product.discount?.interval
        )
    }

    // В зависимости от удалённого флага тариф берётся из API продуктов или из общего json тарифов
    suspend fun getWebTariffById(webViewProductId: String): Result<WebProduct> =
        runCatching {
            if (remoteParamsProvider().isBillingProductsApiEnabled()) {
                // The response map is keyed by product id, so an id missing from it becomes
                // TariffNoFoundException.
                productsApi.getProducts(BillingProductsRequest(listOf(webViewProductId)))
                    .products[webViewProductId]?.let(::toWebProduct)
                    ?: throw TariffNoFoundException(null)
            } else {
                // getOrThrow turns a failed list request into an exception, which runCatching
                // wraps back into a failure.
                getProduct(getWebTariffs().getOrThrow(), webViewProductId)
            }
        }.onFailure { coroutineContext.ensureActive() }

    /**
     * Asks the service for the product directly, without the remote flag check or the
     * TariffNoFoundException mapping.
     */
    suspend fun getWebTariffByIdOptimized(
        webViewProductId: String
    ): Result<WebProduct> = api.getProduct(webViewProductId)
}
