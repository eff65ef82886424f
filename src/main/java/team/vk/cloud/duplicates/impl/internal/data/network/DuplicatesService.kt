/*
 * Declares the Retrofit endpoints for duplicate groups as suspend calls: the full list, one group
 * by id, and the group count. Each call is tagged for traffic metrics under the duplicates group
 * with its own name.
 */
package team.vk.cloud.duplicates.impl.internal.data.network

import duplicates.config.DuplicatesGroupDto
import duplicates.config.DuplicatesGroupsCounterResponse
import duplicates.config.DuplicatesResponse

import retrofit2.http.GET
import retrofit2.http.Path

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface DuplicatesService {

    @GET("/api/v1/duplicates")
    @TaggedTraffic(group = "duplicates", name = "get_duplicates")
    suspend fun getDuplicates(): DuplicatesResponse

    @GET("/api/v1/duplicates/{group_id}")
    @TaggedTraffic(group = "duplicates", name = "get_duplicates_group_by_id")
    suspend fun getDuplicatesGroup(@Path("group_id") groupId: String): DuplicatesGroupDto

    @GET("/api/v1/duplicates/count")
    @TaggedTraffic(group = "duplicates", name = "get_duplicates_groups_count")
    suspend fun getDuplicatesGroupsCount(): DuplicatesGroupsCounterResponse
}
