/*
 * Keeps an action counter: it increments up to a maximum, resets after a number of days, and can
 * be read.
 */
package team.vk.cloud.duplicates.impl.api.userdata

interface DuplicatesActionsRepository {
    suspend fun incrementCounter(maxValue: Int): Int
    suspend fun resetCounter(daysToReset: Int): Int
    fun getCounter(): Int
}
