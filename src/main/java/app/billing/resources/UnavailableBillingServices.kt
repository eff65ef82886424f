package app.billing.resources

import java.io.IOException
import ru.pelraro.cloud.billing.data.api.CommonBillingService
import ru.pelraro.cloud.billing.data.api.GoogleBillingService
import ru.pelraro.cloud.billing.data.api.HuaweiBillingService
import ru.pelraro.cloud.billing.data.api.RustoreBillingService
import ru.pelraro.cloud.billing.data.models.BillingInfoResponse
import ru.pelraro.cloud.billing.data.models.ChangePlanInfoDTO
import ru.pelraro.cloud.billing.data.models.FreemiumSubscriptionDTO
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.google.GooglePurchaseValidateResponse
import ru.pelraro.cloud.billing.domains.google.GoogleServerProduct
import ru.pelraro.cloud.billing.domains.google.GoogleServerSubscription
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatusRequest
import ru.pelraro.cloud.billing.domains.google.GoogleValidateStatusResponse
import ru.pelraro.cloud.billing.domains.huawei.HuaweiPurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerProduct
import ru.pelraro.cloud.billing.domains.huawei.HuaweiServerSubscription
import ru.pelraro.cloud.billing.domains.huawei.HuaweiValidateStatusRequest
import ru.pelraro.cloud.billing.domains.huawei.HuaweiValidateStatusResponse
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.LastExpiredSubscription
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateRequest
import ru.pelraro.cloud.billing.domains.rustore.RustorePurchaseValidateResponse
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerProduct
import ru.pelraro.cloud.billing.domains.rustore.RustoreServerSubscription
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatusRequest
import ru.pelraro.cloud.billing.domains.rustore.RustoreValidateStatusResponse

/*
 * Billing services with no billing server behind them: lists are empty, and every request for
 * billing info, a receipt, a plan change or a subscription fails as an unreachable server does,
 * so the user stays unpaid and no purchase can be validated.
 */

private fun unavailable(): Nothing = throw IOException("billing is not available in this build")

object UnavailableCommonBillingService : CommonBillingService {
    override suspend fun getPromoList(): List<BillingPromotion> = emptyList()
    override suspend fun getLastExpiredSubscription(email: String): LastExpiredSubscription = unavailable()
    override suspend fun getRustoreBillingInfo(): BillingInfo = unavailable()
    override suspend fun getGoogleBillingInfo(): BillingInfo = unavailable()
    override suspend fun getCommonBillingData(email: String): CommonBillingData = unavailable()
    override suspend fun changePlan(changePlanInfoDTO: ChangePlanInfoDTO): ChangePlanInfoData = unavailable()
    override suspend fun subscribeFreemium(freemiumSubscriptionDTO: FreemiumSubscriptionDTO): FreemiumData = unavailable()
    override suspend fun getHuaweiBillingInfo(): BillingInfo = unavailable()
}

object UnavailableGoogleBillingService : GoogleBillingService {
    override suspend fun getGoogleSubscriptionList(source: String): List<GoogleServerSubscription> = emptyList()
    override suspend fun getGoogleProductList(source: String): List<GoogleServerProduct> = emptyList()
    override suspend fun validateGoogleReceipt(request: GooglePurchaseValidateRequest, source: String): GooglePurchaseValidateResponse = unavailable()
    override suspend fun getGoogleBillingInfo(): BillingInfoResponse = unavailable()
    override suspend fun getGoogleReceiptStatus(request: GoogleValidateStatusRequest, source: String): GoogleValidateStatusResponse = unavailable()
}

object UnavailableHuaweiBillingService : HuaweiBillingService {
    override suspend fun validateHuaweiReceipt(request: HuaweiPurchaseValidateRequest): HuaweiValidateStatusResponse = unavailable()
    override suspend fun getHuaweiProductList(): List<HuaweiServerProduct> = emptyList()
    override suspend fun getHuaweiSubscriptionList(): List<HuaweiServerSubscription> = emptyList()
    override suspend fun getHuaweiReceiptStatus(request: HuaweiValidateStatusRequest): HuaweiValidateStatusResponse = unavailable()
}

object UnavailableRustoreBillingService : RustoreBillingService {
    override suspend fun getRustoreSubscriptionList(source: String): List<RustoreServerSubscription> = emptyList()
    override suspend fun getRustoreProductList(source: String): List<RustoreServerProduct> = emptyList()
    override suspend fun getRustoreReceiptStatus(request: RustoreValidateStatusRequest, source: String): RustoreValidateStatusResponse = unavailable()
    override suspend fun validateRustoreReceipt(request: RustorePurchaseValidateRequest, source: String): RustorePurchaseValidateResponse = unavailable()
}
