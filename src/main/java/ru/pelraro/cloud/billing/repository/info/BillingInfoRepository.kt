/*
 * Loads billing information either by building it from per-email common billing data or by one
 * direct remote call, chosen by a flag on the auth request, then saves quota, paid and family
 * flags to BillingPrefs. Common billing data is cached in a map keyed by email, and one mutex
 * guards every read and write of it. getBillingInfo always refetches and overwrites the entry,
 * while getCommonBillingData reuses an entry when present. The other methods wrap a single remote
 * call in a Result.
 */
package ru.pelraro.cloud.billing.repository.info

import billingfeature.CloudFlagsSource
import billingfeature.UserEmailProvider
import providers.BaseAuthRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.billing.data.models.ChangePlanInfoDTO
import ru.pelraro.cloud.billing.data.models.FreemiumSubscriptionDTO
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import ru.pelraro.cloud.billing.data.sources.info.BillingInfoRemoteDataSource
import ru.pelraro.cloud.billing.domains.billingdata.toBillingInfo
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData
import ru.pelraro.cloud.billing.domains.billingdata.FreemiumData
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.LastExpiredSubscription
import ru.pelraro.cloud.billing.domains.promotion.BillingPromotion
import ru.pelraro.cloud.billing.exceptions.FrozenException

class BillingInfoRepository(
    private val billingInfoRemoteDataSource: BillingInfoRemoteDataSource,
    private val billingRemoteParams: BaseAuthRequest,
    private val cloudFlagsSource: CloudFlagsSource,
    private val userEmailProvider: UserEmailProvider
) {

    /**
     * Entries are only added or replaced by fetchCommonBillingData, and only while the mutex is
     * held.
     */
    private val commonBillingCache = mutableMapOf<String, CommonBillingData>()
    private val mutex = Mutex()

    suspend fun getBillingInfo(): Result<BillingInfo> {
        return runCatching {
            val billingInfo = if (billingRemoteParams.isBillingDataEnabled()) {
                // A null or blank email throws here, so runCatching returns a failure and
                // BillingPrefs is left unchanged.
                val email = userEmailProvider.getUserEmail()
                    ?.takeIf { it.isNotBlank() }
                    ?: error("User email is required to request billing/data")
                // Always refreshes the cached common billing data for this email
                val commonData = mutex.withLock {
                    fetchCommonBillingData(email)
                }
                commonData.toBillingInfo(email, cloudFlagsSource.getCloudFlags())
            } else {
                billingInfoRemoteDataSource.getBillingInfo()
            }
            // Prefs are written only after either branch succeeds, so a failed fetch never
            // overwrites stored values.
            BillingPrefs.setQuota(billingInfo.user.baseQuota)
            BillingPrefs.setPaid(billingInfo.getCloudFlags().isPaidAccount())
            BillingPrefs.setFamily(billingInfo.getCloudFlags().hasFamilySubscription())
            billingInfo
        }
    }

    suspend fun getBillingPromotion(): Result<List<BillingPromotion>> =
        runCatching { billingInfoRemoteDataSource.getBillingPromotions() }

    suspend fun getChangePlanInfo(subId: String, productId: String): Result<ChangePlanInfoData> =
        runCatching { billingInfoRemoteDataSource.getChangePlanInfo(ChangePlanInfoDTO(subId, productId)) }

    suspend fun getCommonBillingData(email: String): Result<CommonBillingData> {
        return runCatching {
            mutex.withLock {
                // Because the lookup and fetch share the lock, two concurrent callers with an
                // uncached email make one remote call, and the second caller then finds the cached
                // entry.
                commonBillingCache[email] ?: fetchCommonBillingData(email)
            }
        }
    }

    suspend fun getLastExpiredSubscriptionId(email: String): Result<LastExpiredSubscription> =
        runCatching { billingInfoRemoteDataSource.getLastExpiredSubscription(email) }

    /**
     * Any successful load yields false, and a failure from getBillingInfo is passed through as a
     * failure.
     */
    suspend fun isFrozen(): Result<Boolean> = getBillingInfo().mapCatching { false }

    suspend fun setFreemiumSubscription(productId: String): Result<FreemiumData> {
        return runCatching {
            billingInfoRemoteDataSource.getFreemiumData(FreemiumSubscriptionDTO(productId, FREEMIUM_PLACE_SET))
        }
    }

    @Throws(FrozenException::class)
    private suspend fun fetchCommonBillingData(email: String): CommonBillingData {
        // If this call throws, the cache keeps its previous entry for the email.
        val data = billingInfoRemoteDataSource.getCommonBillingData(email)
        commonBillingCache[email] = data
        return data
    }

    companion object {
        private const val FREEMIUM_PLACE_SET = "set"
    }
}
