/*
 * Declares one Retrofit GET that starts the bind flow and returns the raw Response.
 */
package ru.pelraro.authorizationsdk.feature.login.data.vkidstart

import retrofit2.http.GET
import retrofit2.Response

interface VkIdStartApi {
    @GET("api/v1/vkid_auth/start?flow=bind")
    suspend fun startJaldeVan(): Response<Unit>
}
