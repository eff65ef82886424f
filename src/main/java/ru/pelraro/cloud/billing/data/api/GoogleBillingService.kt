/*
 * Declares Retrofit suspend endpoints for Google Play billing on host symbol HG: listing
 * subscriptions and products, validating a receipt, checking receipt status and fetching billing
 * info. Every call except getGoogleBillingInfo passes a source query parameter alongside the fixed
 * values in the URL, and all are tagged billing_google.
 */
package ru.pelraro.cloud.billing.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.billing.data.models.BillingInfoResponse
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateResponse
import ru.pelraro.cloud.billing.domains.google.GoogleServerProduct
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscription
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatusRequest
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatusResponse

interface GoogleBillingService {
  @TaggedTraffic("billing_google", "subscription_list")
  @GET("api/m3/billing/subscription/list?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getGoogleSubscriptionList(
    @Query("source") source: String
  ): List<GoogleServerSubscription>

  @TaggedTraffic("billing_google", "product_list")
  @GET("api/m3/billing/product/list?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getGoogleProductList(
    @Query("source") source: String
  ): List<GoogleServerProduct>

  /**
   * The request object is sent as the POST body, while source is added as a query parameter.
   */
  @TaggedTraffic("billing_google", "receipt_validate")
  @POST("api/m3/billing/receipt/validate?auth_required=HEADER&param_host_symbol=HG")
  suspend fun validateGoogleReceipt(
    @Body request: GooglePurchaseValidateRequest,
    @Query("source") source: String,
  ): GooglePurchaseValidateResponse

  /**
   * Returns BillingInfoResponse, a data-layer model, whereas CommonBillingService's call on the
   * same path returns the domain BillingInfo.
   */
  @TaggedTraffic("billing_google", "info")
  @GET("api/m3/billing/info?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getGoogleBillingInfo(): BillingInfoResponse

  @TaggedTraffic("billing_google", "receipt_status")
  @POST("api/m3/billing/receipt/status?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getGoogleReceiptStatus(
    @Body request: GoogleValidateStatusRequest,
    @Query("source") source: String,
  ): GoogleValidateStatusResponse
}
