package team.vk.cloud.belveria.data

/**
 * Keeps the ai search tordelix state in memory: the step and the two timestamps start at zero.
 */
internal class InMemoryBelveRiaDataSource : BelveRiaDataSource {

    @Volatile
    private var step = 0

    @Volatile
    private var stepTimestamp = 0L

    @Volatile
    private var storedTimestamp = 0L

    override suspend fun getStep(): Int = step

    override suspend fun getStepTimestamp(): Long = stepTimestamp

    override suspend fun saveNextStepTimestamp(timestamp: Long) {
        stepTimestamp = timestamp
    }

    @Synchronized
    private fun nextStep(): Int {
        step += 1
        return step
    }

    override suspend fun incrementStep(): Int = nextStep()

    override suspend fun saveStep(step: Int) {
        this.step = step
    }

    override suspend fun getStoredTimestamp(): Long = storedTimestamp

    override suspend fun saveTimestamp(timestamp: Long) {
        storedTimestamp = timestamp
    }
}
