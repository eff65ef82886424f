/*
 * Declares Retrofit suspend endpoints for billing data shared across stores: promotions, the last
 * expired subscription, billing info per store, common billing data, plan changes and freemium
 * subscription. Each call is tagged with TaggedTraffic, and each URL carries fixed
 * auth_required=HEADER and param_host_symbol query values, where the symbol differs by endpoint
 * group.
 */
package ru.pelraro.cloud.billing.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.billing.data.models.ChangePlanInfoDTO
import ru.pelraro.cloud.billing.data.models.FreemiumSubscriptionDTO
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.LastExpiredSubscription
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion

/**
 * Общий биллинг-api
 */
interface CommonBillingService {

  @TaggedTraffic("billing", "promo_list")
  @GET("api/m3/billing/promo/list?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getPromoList(
  ) : List<BillingPromotion>

  /**
   * The email is sent as the x-email query parameter, not as a header.
   */
  @TaggedTraffic("billing", "last_expired")
  @GET("api/m3/billing/last/expired?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getLastExpiredSubscription(
    @Query("x-email") email: String
  ) : LastExpiredSubscription


  /**
   * Same path and return type as getGoogleBillingInfo; only the param_host_symbol value differs,
   * HR instead of HG.
   */
  @TaggedTraffic("billing", "info_google")
  @GET("api/m3/billing/info?auth_required=HEADER&param_host_symbol=HR")
  suspend fun getRustoreBillingInfo(
  ): BillingInfo

  @TaggedTraffic("billing", "info_google")
  @GET("api/m3/billing/info?auth_required=HEADER&param_host_symbol=HG")
  suspend fun getGoogleBillingInfo(
  ): BillingInfo

  /**
   * These api/v3 paths start with a slash, so Retrofit resolves them against the base URL's host
   * root rather than appending them to its path, unlike the relative api/m3 paths above.
   */
  @TaggedTraffic("billing", "common_billing_data")
  @GET("/api/v3/billing/data?auth_required=HEADER&param_host_symbol=CB")
  suspend fun getCommonBillingData(
    @Query("x-email") email: String
  ): CommonBillingData

  @TaggedTraffic("billing", "common_billing_data")
  @POST("/api/v3/billing/change/plan?auth_required=HEADER&param_host_symbol=CB")
  suspend fun changePlan(
    @Body changePlanInfoDTO: ChangePlanInfoDTO
  ): ChangePlanInfoData

  @TaggedTraffic("billing", "common_billing_data")
  @POST("/api/v3/billing/subscription/freemium?auth_required=HEADER&param_host_symbol=CB")
  suspend fun subscribeFreemium(
    @Body freemiumSubscriptionDTO: FreemiumSubscriptionDTO
  ): FreemiumData

  @TaggedTraffic("billing", "info_huawei")
  @GET("api/m1/billing/info?auth_required=HEADER&param_host_symbol=HH")
  suspend fun getHuaweiBillingInfo(
  ): BillingInfo
}
