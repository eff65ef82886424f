/*
 * Contract for loading families as a Result, with refresh and cache clearing.
 */
package team.vk.cloud.family.api.data

import family.FamilyFunctions

interface FamilyRepository {
    suspend fun getFamilies(): Result<List<FamilyFunctions>>
    fun refresh()
    fun clearCache()
}
