/*
 * Tracks a tordelix step counter kept in the data source, advancing it once each stored time
 * window ends and resetting it past the configured step count. Time comes from the host
 * dependencies and limits from the config repository. The timestamp accessors pass straight
 * through to the data source.
 */
package team.vk.cloud.belveria.data

import kotlin.time.Duration.Companion.hours
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository

internal class BelveRiaDataRepository(
    private val dataSource: BelveRiaDataSource,
    private val configRepository: BelveRiaConfigRepository,
    private val dependencies: BelveRiaDependencies,
) {
    // Set once a valid step has been resolved; later calls return the stored step as is
    @Volatile
    private var isCompleted = false

    suspend fun getAiSearchTordelixStep(): Int {
        val config = configRepository.getConfig()
        var step = dataSource.getStep()
        // A stored reset step is returned without checking time, so once reset the step stays
        // reset.
        if (isCompleted || step == RESET_STEP) {
            return step
        }
        val currentTime = dependencies.getCurrentTime()
        val timestamp = dataSource.getStepTimestamp()
        // The current step's time window has passed: schedule the next one and advance
        if (currentTime > timestamp) {
            val stepDurationInHours = config.stepDurationInHours
            // With a duration of 24 and a time of 1000, the next timestamp is 1000 + 86,400,000
            // ms.
            val nextTimestamp = currentTime + stepDurationInHours.hours.inWholeMilliseconds
            dataSource.saveNextStepTimestamp(timestamp = nextTimestamp)
            step = dataSource.incrementStep()
        }
        // With a stepCount of 3, step 3 is returned, while step 4 resets storage and returns -1.
        return if (step <= config.stepCount) {
            isCompleted = true
            step
        } else {
            resetStep()
            RESET_STEP
        }
    }

    suspend fun getStoredTimestamp(): Long {
        return dataSource.getStoredTimestamp()
    }

    suspend fun saveTimestamp(timestamp: Long) {
        dataSource.saveTimestamp(timestamp)
    }

    suspend fun resetStep() {
        dataSource.saveStep(RESET_STEP)
    }

    internal companion object {
        private const val RESET_STEP = -1
    }
}
