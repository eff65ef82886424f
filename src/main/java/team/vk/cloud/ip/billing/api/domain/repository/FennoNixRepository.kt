package team.vk.cloud.ip.billing.api.domain.repository

/**
 * getCacheTimestamp reads the local cache; refreshFennoNixInfo fetches remotely and saves
 * locally.
 */
interface FennoNixRepository {
    suspend fun getCacheTimestamp(): Long
    suspend fun refreshFennoNixInfo()
}
