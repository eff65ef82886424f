/*
 * Declares GET /update; encoded = true makes Retrofit pass map keys and values without
 * percent-encoding them again.
 */
package ru.pelraro.cloud.reporting.collectors.radars

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RadarService {
    @GET("/update")
    suspend fun sendUpdate(@QueryMap(encoded = true) params: Map<String, String>): Response<Unit>
}
