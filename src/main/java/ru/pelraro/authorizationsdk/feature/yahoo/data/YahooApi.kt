/*
 * Retrofit endpoint that fetches OpenID user info as JSON; callers pass the whole Authorization
 * header value.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import retrofit2.http.GET
import retrofit2.http.Header
import yahoo.YahooUserInfo

interface YahooApi {
    @GET("openid/v1/userinfo?format=json")
    suspend fun getUserInfo(@Header("Authorization") token: String): YahooUserInfo
}
