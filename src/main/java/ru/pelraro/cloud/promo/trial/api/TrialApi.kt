/*
 * Retrofit endpoint that fetches billing settings as a Result of the trials flag, sending a fixed
 * authorization header and tagged as billing traffic.
 */
package ru.pelraro.cloud.promo.trial.api

import retrofit2.http.GET
import retrofit2.http.Headers
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.promo.trial.model.TrialsAvailabilityDTO

interface TrialApi {
    @GET("/api/v3/billing/settings")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "billing", name = "settings")
    suspend fun getBillingSettings(): Result<TrialsAvailabilityDTO>
}
