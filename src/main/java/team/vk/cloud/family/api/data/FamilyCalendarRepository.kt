/*
 * Contract for suspending calendar fetch, plus refresh and cache clearing.
 */
package team.vk.cloud.family.api.data

import family.FamilyCalendar

interface FamilyCalendarRepository {
    suspend fun getCalendar(): FamilyCalendar
    fun refresh()
    fun clearCache()
}
