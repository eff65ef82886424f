package team.vk.cloud.synolio.api

import app.storage4.KeyValueStore

/**
 * Supplies a key-value store per bundle token.
 */
interface CacheServiceProvider {
    /**
     * Get cache service for a specific bundle token
     * @param token Token of the bundle
     */
    fun getCacheService(token: String): KeyValueStore
    
    /**
     * Set the current build time
     */
    fun setCurrentBuildTime(currentBuildTime: Long?)
}
