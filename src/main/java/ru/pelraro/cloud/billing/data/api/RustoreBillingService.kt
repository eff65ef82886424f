/*
 * Declares Retrofit suspend endpoints for RuStore billing on host symbol HR, on the same api/m3
 * paths as GoogleBillingService: subscription and product lists, receipt status and receipt
 * validation. Each call takes a source query parameter and is tagged billing_rustore.
 */
package ru.pelraro.cloud.billing.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateResponse
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerProduct
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscription
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatusRequest
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatusResponse

interface RustoreBillingService {

  /**
   * Same path as the Google subscription list; the requests differ only in param_host_symbol, and
   * the response type differs.
   */
  @TaggedTraffic("billing_rustore", "subscription_list")
  @GET("api/m3/billing/subscription/list?auth_required=HEADER&param_host_symbol=HR")
  suspend fun getRustoreSubscriptionList(
    @Query("source") source: String
  ): List<RustoreServerSubscription>

  @TaggedTraffic("billing_rustore", "product_list")
  @GET("api/m3/billing/product/list?auth_required=HEADER&param_host_symbol=HR")
  suspend fun getRustoreProductList(
    @Query("source") source: String
  ): List<RustoreServerProduct>

  /**
   * Both POST endpoints send the request object as the body and source as a query parameter.
   */
  @TaggedTraffic("billing_rustore", "receipt_status")
  @POST("api/m3/billing/receipt/status?auth_required=HEADER&param_host_symbol=HR")
  suspend fun getRustoreReceiptStatus(
    @Body request: RustoreValidateStatusRequest,
    @Query("source") source: String,
  ): RustoreValidateStatusResponse

  @TaggedTraffic("billing_rustore", "receipt_validate")
  @POST("api/m3/billing/receipt/validate?auth_required=HEADER&param_host_symbol=HR")
  suspend fun validateRustoreReceipt(
    @Body request: RustorePurchaseValidateRequest,
    @Query("source") source: String,
  ): RustorePurchaseValidateResponse
}
