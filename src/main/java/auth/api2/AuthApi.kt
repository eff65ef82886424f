/*
 * Retrofit suspend endpoints for phone and email authentication, each a form-encoded POST relative
 * to the client's base URL. Every call can send an act_token field and a raw Cookie header string;
 * both are nullable, and Retrofit leaves a null field or header out of the request. Each result
 * comes back wrapped in ApiResult<ApiResponse<...>>, so callers unwrap two layers to reach the
 * payload.
 */
package auth.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import authsdk.social.ErrorBody
import auth.phone.model.ApiResponse
import auth.phone.model.AuthReadyResponseDTO
import auth.phone.model.CodePayload
import auth.phone.model.PhoneInfo
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.ApiResult

interface AuthApi {

    /**
     * The empty companion object gives other code a receiver, AuthApi.Companion, on which to
     * declare extension functions.
     */
    companion object

    /**
     * The check sends verify_token and verify_session_id alongside token; only ErrorBody may come
     * back, and it is null when nothing is reported.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/phone/check")
    suspend fun checkPhone(
        @Field("token") token: String,
        @Field("verify_token") verifyToken: String,
        @Field("verify_session_id") verifySessionId: String,
        @Field("act_token") actToken: String?,
        @Header("Cookie") cookieHeader: String?
    ): ApiResult<ApiResponse<ErrorBody?>>

    /**
     * gdpr is a String, not a Boolean, so the caller must supply its exact value; null leaves the field out.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/phone/auth")
    suspend fun authByPhone(
        @Header("Cookie") cookieHeader: String?,
        @Field("token") token: String,
        @Field("act_token") actToken: String?,
        @Field("gdpr") gdpr: String?
    ): ApiResult<ApiResponse<AuthReadyResponseDTO?>>

    /**
     * The Unit payload means the outcome lies only in the ApiResult and ApiResponse wrappers.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/email/check")
    suspend fun checkEmailCode(
        @Field("token") token: String,
        @Field("code") code: String,
        @Field("act_token") actToken: String?,
        @Header("Cookie") cookieHeader: String?
    ): ApiResult<ApiResponse<Unit>>

    /**
     * A null email leaves the email field out, so the request then carries only token and the
     * optional act_token.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/email/auth")
    suspend fun authByEmail(
        @Field("token") token: String,
        @Field("act_token") actToken: String?,
        @Header("Cookie") cookieHeader: String?,
        @Field("email") email: String?,
    ): ApiResult<ApiResponse<AuthReadyResponseDTO?>>

    /**
     * skipNormalize defaults to true and is sent as the text "true" unless a caller passes false.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/phone/info")
    suspend fun getPhoneInfo(
        @Field("phone") phone: String,
        @Field("act_token") actToken: String?,
        @Header("Cookie") cookieHeader: String?,
        @Field("skip_normalize") skipNormalize: Boolean = true
    ): ApiResult<ApiResponse<PhoneInfo>>

    /**
     * The template field is sent with a fixed default value unless the caller overrides it.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/email/send")
    suspend fun sendEmailCode(
        @Field("id") id: String,
        @Field("token") token: String,
        @Field("language") language: String,
        @Field("act_token") actToken: String?,
        @Header("Cookie") cookieHeader: String?,
        @Field("template") template: String = "4339"
    ): ApiResult<ApiResponse<CodePayload>>


}
