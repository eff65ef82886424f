package team.vk.cloud.ip.billing.api.data.source.remote

import billing2.FennoNixInfo

/**
 * Fetches current FennoNixInfo; the repository stores the result in the local source.
 */
interface FennoNixRemoteSource {
    suspend fun fetchBillingInfo(): FennoNixInfo
}
