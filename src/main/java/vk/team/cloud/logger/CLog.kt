package vk.team.cloud.logger

sealed class CLog {

    /**
     * Set once when the entry is constructed, so a replayed entry keeps the time it was first
     * logged.
     */
    private val createdAt: Long = System.currentTimeMillis()

    /** The message, built only when invoked. */
    abstract val logInfo: () -> String
}
