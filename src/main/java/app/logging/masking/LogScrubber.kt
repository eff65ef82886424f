package app.logging.masking

import app.logging.LogEvent

/**
 * Provides scrubbing to LogRecords.
 */
interface LogScrubber {
    /**
     * Method for scrubbing log
     *
     * @param logRecord - log record to apply scrubbing to
     */
    fun scrub(logRecord: LogEvent)
}
