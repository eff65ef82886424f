/*
 * Declares web billing calls that send a fixed Authorization header and return Result. The product
 * list comes back as a raw String for the caller to parse.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.billing.webview.data.models.WebProduct

interface WebBillingService {

        @TrafficTag(
            group = "billing_web",
            name = "product_list"
        )
        @Headers("Authorization: Bearer WEB")
        @GET("/api/v3/billing/product/list")
        suspend fun getProductList(): Result<String>

        @TrafficTag(
            group = "billing_web",
            name = "product_list"
        )
        /**
         * Shares the TrafficTag name "product_list" with getProductList, so both calls are counted
         * under it; the tariff id is sent as product_id.
         */
        @Headers("Authorization: Bearer WEB")
        @GET("/api/v3/billing/product")
        suspend fun getProduct(
            @Query("product_id") tariffId: String
        ): Result<WebProduct>
}
