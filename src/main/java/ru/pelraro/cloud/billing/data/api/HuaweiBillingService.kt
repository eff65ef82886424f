/*
 * Declares Retrofit suspend endpoints for Huawei billing on host symbol HG's counterpart HH under
 * the api/m1 path: receipt validation, product and subscription lists, and receipt status. Unlike
 * the Google and RuStore services, no call here takes a source query parameter.
 */
package ru.pelraro.cloud.billing.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerProduct
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscription
import ru.pelraro.cloud.billing.domains.huawei.HuaweiValidateStatusRequest
import ru.pelraro.cloud.billing.domains.huawei.HuaweiValidateStatusResponse

/**
 * Описание Huawei Billing REST API (продуктовые покупки и подписки).
 */
interface HuaweiBillingService {

  /**
   * Validation returns HuaweiValidateStatusResponse, the same type getHuaweiReceiptStatus returns,
   * so both replies are handled alike.
   */
  @TaggedTraffic("billing_huawei", "receipt_validate")
  @POST("api/m1/receipt/validate?auth_required=HEADER&param_host_symbol=HH")
  suspend fun validateHuaweiReceipt(
    @Body request: HuaweiPurchaseValidateRequest
  ): HuaweiValidateStatusResponse

  /**
   * Lists are fetched with no parameters beyond the fixed query values in the URL.
   */
  @TaggedTraffic("billing_huawei", "product_list")
  @GET("api/m1/product/list?auth_required=HEADER&param_host_symbol=HH")
  suspend fun getHuaweiProductList(): List<HuaweiServerProduct>

  @TaggedTraffic("billing_huawei", "subscription_list")
  @GET("api/m1/subscription/list?auth_required=HEADER&param_host_symbol=HH")
  suspend fun getHuaweiSubscriptionList(): List<HuaweiServerSubscription>

  @TaggedTraffic("billing_huawei", "receipt_status")
  @POST("api/m1/receipt/status?auth_required=HEADER&param_host_symbol=HH")
  suspend fun getHuaweiReceiptStatus(
    @Body request: HuaweiValidateStatusRequest
  ): HuaweiValidateStatusResponse
}
