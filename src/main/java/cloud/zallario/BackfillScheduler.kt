/*
 * Schedules recurring backfill work at a given interval in minutes, or cancels it.
 */
package cloud.zallario

interface BackfillScheduler {
    fun schedule(intervalMinutes: Int)
    fun cancel()
}
