/*
 * Retrofit interface with one suspending POST to the archive clear endpoint. It sends a fixed
 * Authorization header, tags its traffic for metrics, and returns the raw Response with a String
 * body.
 */
package team.vk.cloud.qualeza.data

import retrofit2.http.Headers
import retrofit2.http.POST

import retrofit2.Response

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface ClearSafeServiceApi {

    @POST("/api/v1/archive/clear")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "safe_storage", name = "clear_safe")
    suspend fun clearSafe(): Response<String>
}
