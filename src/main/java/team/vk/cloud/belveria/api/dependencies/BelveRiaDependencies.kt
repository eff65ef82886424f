package team.vk.cloud.belveria.api.dependencies

/**
 * Values the tordelix feature reads from its host app.
 */
interface BelveRiaDependencies {
    fun isFeatureEnabled(): Boolean

    fun getStepLimit(): Int

    fun isDebugMode(): Boolean

    /**
     * Compared against stored step timestamps, so it must share their millisecond clock.
     */
    fun getCurrentTime(): Long
}
