/*
 * Fetches billing data from the remote billing service and returns the service's results. Billing
 * info comes from a store-specific endpoint chosen by which store helper reports itself active.
 * Failures of the billing info and common billing data calls are checked, and a frozen-account
 * HTTP error is rethrown as FrozenException. Other calls pass the service's results and errors
 * through unchanged.
 */
package ru.pelraro.cloud.billing.data.sources.info

import json.GsonProvider
import retrofit2.HttpException
import ru.pelraro.cloud.billing.data.api.CommonBillingService
import ru.pelraro.cloud.billing.data.models.ChangePlanInfoDTO
import ru.pelraro.cloud.billing.data.models.FreemiumSubscriptionDTO
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.LastExpiredSubscription
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.billing.exceptions.FrozenException
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.network.models.ResponseError

class BillingInfoRemoteDataSource(
    private val billingService: CommonBillingService,
    private val rustoreHelper: RustoreBillingHelper,
    private val googleHelper: GoogleBillingHelper,
    private val huaweiHelper: HuaweiBillingHelper,
) {
    // A frozen account is reported as HTTP 403/406 whose error body names the "frozen" error.
    // The body is read from a clone of the buffer so it stays readable for later consumers.
    private fun isFrozenError(throwable: Throwable): Boolean {
        if (throwable !is HttpException) return false
        if (throwable.code() != 406 && throwable.code() != 403) return false
        val body = throwable.response()?.errorBody() ?: return false
        val source = body.source()
        val error = runCatching {
            // Requesting Long.MAX_VALUE loads the whole error body into the buffer before it is
            // read. Any read or parse failure inside runCatching becomes null, so an unreadable or
            // malformed body counts as not frozen.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val json = buffer.clone().readUtf8()
            GsonProvider.fromJson(json, ResponseError::class.java)
        }.getOrNull() ?: return false
        // Either check is enough: the error type test, or the error field matching
        // case-insensitively, so "FROZEN" also counts.
        return error.isErrorType("frozen") || "frozen".equals(error.error, ignoreCase = true)
    }

    suspend fun getBillingInfo(): BillingInfo {
        return try {
            when {
                // The checks run in order, so RuStore wins if several helpers are active. If no
                // helper is active, the Google endpoint is used.
                rustoreHelper.isActive() -> billingService.getRustoreBillingInfo()
                googleHelper.isActive() -> billingService.getGoogleBillingInfo()
                huaweiHelper.isActive() -> billingService.getHuaweiBillingInfo()
                else -> billingService.getGoogleBillingInfo()
            }
        } catch (t: Throwable) {
            // Only frozen 403/406 errors are mapped; every other throwable, including
            // cancellation, is rethrown as it is.
            if (isFrozenError(t)) throw FrozenException()
            throw t
        }
    }

    suspend fun getChangePlanInfo(changePlanInfoDTO: ChangePlanInfoDTO): ChangePlanInfoData {
        // Any error from the service reaches the caller unmapped, with no frozen-account check.
        return billingService.changePlan(changePlanInfoDTO)
    }

    suspend fun getCommonBillingData(email: String): CommonBillingData {
        return try {
            billingService.getCommonBillingData(email)
        } catch (t: Throwable) {
            if (isFrozenError(t)) throw FrozenException()
            throw t
        }
    }

    suspend fun getLastExpiredSubscription(email: String): LastExpiredSubscription {
        return billingService.getLastExpiredSubscription(email)
    }

    suspend fun getFreemiumData(freemiumSubscriptionDTO: FreemiumSubscriptionDTO): FreemiumData {
        return billingService.subscribeFreemium(
            freemiumSubscriptionDTO
        )
    }

    suspend fun getBillingPromotions(): List<BillingPromotion> {
        return billingService.getPromoList()
    }
}
