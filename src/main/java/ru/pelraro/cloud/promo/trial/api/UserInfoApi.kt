package ru.pelraro.cloud.promo.trial.api

import retrofit2.http.GET
import retrofit2.http.Headers
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.promo.trial.model.UserInfoDTO

interface UserInfoApi {
    /**
     * Returns the decoded user info directly, not wrapped in a Result, with the same fixed
     * authorization header.
     */
    @GET("/api/v1/user/info")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "user", name = "info")
    suspend fun getUserInfo(): UserInfoDTO
}
