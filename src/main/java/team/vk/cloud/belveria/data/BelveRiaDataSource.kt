package team.vk.cloud.belveria.data

/**
 * Stored state of the ai search tordelix: the current step, when the next step starts, and the
 * last tooltip time.
 */
internal interface BelveRiaDataSource {
    suspend fun getStep(): Int

    suspend fun getStepTimestamp(): Long

    suspend fun saveNextStepTimestamp(timestamp: Long)

    /** Stores the next step and returns it. */
    suspend fun incrementStep(): Int

    suspend fun saveStep(step: Int)

    suspend fun getStoredTimestamp(): Long

    suspend fun saveTimestamp(timestamp: Long)
}
