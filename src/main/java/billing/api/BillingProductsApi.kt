package billing.api

import Nm.a_2
import Nm.k_2
import Nm.o_2
import billing7.BillingProductsRequestDto as BillingProductsRequest
import billing7.BillingProductsResponseDto
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface BillingProductsApi {

    /**
     * Every call sends this fixed Authorization header alongside the POST body built from the
     * request.
     */
    @k_2("Authorization: Bearer WEB")
    @o_2("/api/v4/billing/products")
    @TrafficTag(group = "billing_web", name = "products")
    suspend fun getProducts(@a_2 request: BillingProductsRequest): BillingProductsResponseDto
}
