/*
 * Retrofit declaration of the GET request for the safe's archive status, decoded straight into
 * SafeStatusResultDto and tagged for traffic monitoring.
 */
package team.vk.cloud.qualeza.data

import retrofit2.http.GET
import retrofit2.http.Headers
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTagged
import team.vk.cloud.qualeza.data.model.SafeStatusResultDto

interface SafeStatusServiceApi {

    @Headers("Authorization: Bearer WEB")
    @GET("/api/v1/archive/status")
    @TrafficTagged(group = "safe_storage", name = "update_status")
    suspend fun getSafeStatus(): SafeStatusResultDto
}
