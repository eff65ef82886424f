/*
 * Retrofit contract for a suspending POST that sends a products request body and returns the
 * parsed response, with a fixed authorization header and traffic tag.
 */
package billing.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import billing7.BillingProductsRequestDto as BillingProductsRequest
import billing7.BillingProductsResponseDto
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface BillingProductsApi {

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v4/billing/products")
    @TrafficTag(group = "billing_web", name = "products")
    suspend fun getProducts(@Body request: BillingProductsRequest): BillingProductsResponseDto
}
