/*
 * Declares suspend calls that fetch mobile-auth URLs and exchange a change-password link for
 * credentials, each returning Result. The first two share the TrafficTag name "get", so their
 * traffic is counted together.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.models.swa.SwaEmergencyLink

interface SwaAuthService {

    @TrafficTag(
        group = "mobauth",
        name = "get"
    )
    /**
     * The page value is fixed when compiled from HELP_TERMS_LINK, so this call takes no arguments.
     */
    @GET("/api/v1/mobauth/get?auth_required=WEB&page=$HELP_TERMS_LINK")
    suspend fun getAuthUrl(): Result<AuthUrlResponse>

    @TrafficTag(
        group = "mobauth",
        name = "get"
    )
    /**
     * With encoded = true, Retrofit sends targetUrl as given without percent-encoding it, so
     * callers must pass it already encoded.
     */
    @GET("/api/v1/mobauth/get?auth_required=WEB")
    suspend fun getAuthUrlByTargetUrl(
        @Query("page", encoded = true) targetUrl: String,
    ): Result<AuthUrlResponse>

    @TrafficTag(
        group = "mobauth",
        name = "password_changed"
    )
    /**
     * Retrofit appends these queries to the given link. The defaults (1, 1, "android", "cloud")
     * apply only when Kotlin callers omit them, and isGdpr is sent as "true" or "false".
     */
    @GET
    suspend fun getCredentialsByChangePasswordLink(
        @Url link: String,
        @Query("gdpr") isGdpr: Boolean,
        @Query("simple") simple: Int = 1,
        @Query("oauth2") oauth: Int = 1,
        @Query("mp") mp: String = "android",
        @Query("mmp") mmp: String = "cloud"
    ): Result<SwaEmergencyLink.Credentials>

    companion object Instance {

        private const val HELP_TERMS_LINK = "https://help.cloudservice.example/legal/terms/cloud/LA"
    }
}
