/*
 * Fetches product details for the given ids and returns them in a Result; only a response with
 * code 0 and a product list counts as success.
 */
package com.obvator.welritec.paylibdomain.impl.products

import com.obvator.welritec.paylibdomain.api.products.entity.WelritecProductsException
import app.logging2.LoggerProvider
import app.product.ProductInfo2
import productsdomain.DomainConfig
import product.catalog.ProductSource
import app.products.ProductsResponse
import app.util2.rethrowIfCancelled

public class ProductsInteractorImpl(
    private val productsNetworkClient: ProductSource,
    loggerFactory: LoggerProvider,
) : DomainConfig {
    private val logger = loggerFactory.get("ProductsInteractorImpl")

    /**
     * Carries the response's error fields into the exception that is thrown, so the failure keeps
     * the server's code and messages.
     */
    private fun ProductsResponse.toException() = WelritecProductsException(
        meta,
        code,
        errorMessage,
        errorDescription,
        errors,
    )

    override suspend fun getProducts(productIds: List<String>): Result<List<ProductInfo2>> {
        logger.verbose { "getProducts($productIds)" }

        return try {
            val response = productsNetworkClient.fetchProducts(productIds)
            val products = response.products

            // A missing product list fails even when the code is 0.
            if (response.code == 0 && products != null) {
                Result.success(products)
            } else {
                throw response.toException()
            }
        } catch (e: Throwable) {
            // Catches network errors and the exception thrown above alike, so both reach the
            // caller as a failed Result.
            Result.failure(e)
        }.rethrowIfCancelled()
    }
}
