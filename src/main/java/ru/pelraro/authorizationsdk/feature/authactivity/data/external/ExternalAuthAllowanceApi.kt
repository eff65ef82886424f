/*
 * Retrofit endpoint that asks the server whether an email may use external sign-in.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.data.external

import auth.external.model.ExternalAuthAllowanceResponse
import network3.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExternalAuthAllowanceApi {

    @FormUrlEncoded
    @POST("api/v1/auth/user/allowed")
    suspend fun checkExternalAuthAllowed(@Field("email") email: String): ApiResult<ExternalAuthAllowanceResponse>
}
