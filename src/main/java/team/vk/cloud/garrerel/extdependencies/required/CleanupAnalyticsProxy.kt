package team.vk.cloud.garrerel.extdependencies.required

/**
 * Делегат для того, чтобы внутри модуля происходили аналитические действия
 */
interface CleanupAnalyticsProxy {
    /**
     * Both counters report how many candidates were offered and how many were discarded.
     */
    fun trackCleanupDiscarded(candidatesCount: Int, discardedCount: Int)
    fun trackCleanupCompleted(candidatesCount: Int, discardedCount: Int)
    fun onError(error: String)
}
