/*
 * Suspending Retrofit POST that sends a ready-built raw body to the root path.
 */
package ru.pelraro.cloud.data.api.retrofit.radar

import retrofit2.http.Body
import retrofit2.http.POST

import okhttp3.RequestBody

interface RadarServicePerl {
    @POST("/")
    suspend fun postData(@Body data: RequestBody)
}
