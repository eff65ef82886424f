/*
 * Declares one Retrofit suspend GET for /config.json that returns a GdprResponse result, tagged
 * for traffic monitoring.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.GET
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTagged
import ru.pelraro.cloud.data.sources.gdpr_version.GdprResponse

interface ABService {
    @GET("/config.json")
    @TrafficTagged(group = "climate", name = "config")
    suspend fun getConfig(): Result<GdprResponse>
}
