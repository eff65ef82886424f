/*
 * Retrofit endpoint that posts a form-encoded Google token request under cgi-bin and returns a
 * CloudGoogleCode; simple_nomail defaults to 1 and o2client to "cloud-android", so a caller using
 * named arguments passes only the two maps.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import externalaccount.CloudGoogleCode
import network3.ApiResult
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface GoogleTokenApi {

    @FormUrlEncoded
    @POST("cgi-bin/oauth2_google_token")
    suspend fun requestToken(
        @Field("simple_nomail") simpleNoMail: Int = 1,
        @Field("o2client") o2client: String = "cloud-android",
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<CloudGoogleCode>
}
