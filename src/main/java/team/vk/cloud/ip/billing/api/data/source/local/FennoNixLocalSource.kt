package team.vk.cloud.ip.billing.api.data.source.local

import billing2.FennoNixInfo
import kotlinx.coroutines.flow.Flow

/**
 * Local storage of FennoNixInfo, plus the timestamp of the cached copy.
 */
interface FennoNixLocalSource {
    suspend fun getCacheTimestamp(): Long
    fun observeBillingInfo(): Flow<FennoNixInfo>
    suspend fun saveBillingInfo(fennoNixInfo: FennoNixInfo)
}
