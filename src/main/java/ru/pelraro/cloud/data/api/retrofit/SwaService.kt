/*
 * Declares RxJava calls for auth. One exchanges an emergency link for credentials, and the other
 * looks up user info from an access token.
 */
package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.models.swa.SwaEmergencyLink
import ru.pelraro.cloud.models.swa.SwaUserInfo

interface SwaService {

    companion object Instance

    @Suppress("LongParameterList")
    @TrafficTag(
        group = "auth",
        name = "emergency_link"
    )
    /**
     * The link replaces the base URL, and the default query values are appended to any query the
     * link already has; Kotlin callers can override each one.
     */
    @GET
    fun getCredentialsByEmergencyLink(
        @Url link: String,
        @Query("simple") simple: Int = 1,
        @Query("mob_json") mobJson: Int = 1,
        @Query("oauth2") oauth2: Int = 1,
        @Query("mp") mp: String = "android",
        @Query("mmp") mmp: String = "cloud",
    ): Single<SwaEmergencyLink.Credentials>

    @TrafficTag(
        group = "auth",
        name = "userinfo"
    )
    /**
     * The path is only a query string, so it resolves against the base URL's path. FormUrlEncoded
     * puts the access token in the form body rather than the URL.
     */
    @POST("?auth_required=NONE&param_host_symbol=oo")
    @FormUrlEncoded
    fun getUserInfo(@Field("access_token") accessToken: String): Single<SwaUserInfo>
}
