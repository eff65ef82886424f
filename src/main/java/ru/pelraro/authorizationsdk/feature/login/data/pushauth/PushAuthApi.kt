/*
 * Declares the Retrofit form POST that fetches auth details for a login. It sends csrfToken in the
 * X-Mobile-App header, login and sat as form fields, and mmp and mp as query parameters.
 */
package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import auth.phone.model.ApiResponse
import auth.details.AuthInfoDetails

interface PushAuthApi {
    @FormUrlEncoded
    @POST("api/v1/pushauth/info")
    suspend fun getAuthInfo(
        @Header("X-Mobile-App")
        csrfToken: String?,
        @Field("login")
        login: String?,
        @Field("sat")
        isNeedSuperAppToken: Int,
        @Query("mmp")
        client: String?,
        @Query("mp")
        platform: String?
    ): ApiResponse<AuthInfoDetails?>
}
