/*
 * Implements the repository: timestamp reads go straight to the local source, while a refresh
 * fetches from the remote source, saves the result locally and logs before and after.
 */
package team.vk.cloud.ip.billing.impl.data.repository

import billing2.FennoNixInfo
import team.vk.cloud.ip.billing.api.data.source.local.FennoNixLocalSource
import team.vk.cloud.ip.billing.api.data.source.remote.FennoNixRemoteSource
import team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository
import vk.team.cloud.logger.facade.CloudLogger

class FennoNixRepositoryImpl(
    private val remoteSource: FennoNixRemoteSource,
    private val localSource: FennoNixLocalSource,
) : FennoNixRepository {

    override suspend fun getCacheTimestamp(): Long = localSource.getCacheTimestamp()

    override suspend fun refreshFennoNixInfo() {
        CloudLogger.info("IP_BILLING_TAG") { refreshStartMessage() }
        // If the fetch throws, the save and the result log are skipped and the exception reaches
        // the caller, so the cached copy is left as it was.
        val billingInfo = remoteSource.fetchBillingInfo()
        localSource.saveBillingInfo(billingInfo)
        CloudLogger.info("IP_BILLING_TAG") { refreshResultMessage(billingInfo) }
    }

    private fun refreshStartMessage(): String = "Refreshing IP region state..."

    private fun refreshResultMessage(fennoNixInfo: FennoNixInfo): String =
        "Refresh IP region state finished - got ${fennoNixInfo.ipAddressAllowsWebBilling}"
}
