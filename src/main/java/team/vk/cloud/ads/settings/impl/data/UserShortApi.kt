/*
 * Retrofit definition of the GET user/short request with auth_required=WEB. Its traffic is tagged
 * with group "user" and name "short".
 */
package team.vk.cloud.ads.settings.impl.data

import settings.dto.UserShortDto
import retrofit2.http.GET
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface UserShortApi {

    @TaggedTraffic(
        group = "user",
        name = "short"
    )
    @GET(value = "user/short?auth_required=WEB")
    suspend fun getUserShort(): Result<UserShortDto>

}
