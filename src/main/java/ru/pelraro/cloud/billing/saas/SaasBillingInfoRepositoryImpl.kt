/*
 * Stores SaaS billing data in preferences as one JSON string plus a numeric quota, and rebuilds a
 * BillingInfo by parsing that string twice, once for subscription info and once for features.
 */
package ru.pelraro.cloud.billing.saas

import billing.model.BillingInfo
import billing.response.BillingResponseParser
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.saas.billing.data.SaasBillingInfoRepository

internal class SaasBillingInfoRepositoryImpl(
    private val localSource: Preferences,
    private val parserProvider: Provider<BillingResponseParser>,
) : SaasBillingInfoRepository {
    override fun getBillingInfo(): BillingInfo {
        val parser = parserProvider.get()
        val billingInfo = localSource.getSaasBillingJson()?.let { data ->
            parser.parseBillingInfo(data)
        }

        val features = localSource.getSaasBillingJson()?.let { data ->
            parser.parseJson(data)
        }

        val archiveQuota = localSource.getBillingBitmask().toLong()

        return BillingInfo(
            subscriptionInfo = billingInfo,
            features = features,
            archiveQuota = archiveQuota,
        )
    }

    /**
     * Only the quota and the features JSON are written; subscription info is later parsed back out
     * of that same string, and null features store null.
     */
    override fun saveBillingInfo(saasBilling: BillingInfo) {
        localSource.setBillingBitmask(saasBilling.archiveQuota)
        localSource.setSaasBillingJson(saasBilling.features?.toString())
    }
}
