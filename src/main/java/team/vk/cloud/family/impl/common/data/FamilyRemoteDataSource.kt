package team.vk.cloud.family.impl.common.data

import family.dto.FamilyDto
import retrofit2.http.GET
import retrofit2.http.Headers
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

/**
 * The families the user belongs to, from the same family API as the family folders.
 */
interface FamilyRemoteDataSource {

    @GET("/api/v4/family/list")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        name = "family_list",
        group = "family"
    )
    suspend fun getFamilies(): List<FamilyDto>
}
