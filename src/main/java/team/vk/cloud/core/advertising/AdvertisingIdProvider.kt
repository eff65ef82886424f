/*
 * Declares a suspending contract that returns an advertising identifier string.
 */
package team.vk.cloud.core.advertising

interface AdvertisingIdProvider {
    suspend fun getAdId(): String
}
