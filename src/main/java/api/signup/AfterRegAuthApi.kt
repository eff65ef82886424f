/*
 * Retrofit endpoint that posts a form-encoded map of fields to a full URL given by the caller and
 * returns an ApiResult wrapping a TokenPayload.
 */
package api.signup

import app.auth.google.TokenPayload
import network3.ApiResult
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface AfterRegAuthApi {
    @FormUrlEncoded
    @POST
    suspend fun postForm(
        @Url url: String,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<TokenPayload>
}
