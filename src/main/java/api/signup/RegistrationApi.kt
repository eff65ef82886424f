/*
 * Declares two form-encoded calls to the same signup prepare endpoint that send the bind and
 * migrant tokens, but decode the reply into different response types.
 */
package api.signup

import dto.SignupDataResponse
import registration.model.SignupPrepareResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegistrationApi {

    @FormUrlEncoded
    @POST("api/v1/user/signup/prepare")
    suspend fun prepareSignup(
        @Field("bind_token") bindToken: String,
        @Field("migrant_token") migrantToken: String
    ): SignupPrepareResponse

    @FormUrlEncoded
    @POST("api/v1/user/signup/prepare")
    suspend fun getSignupData(
        @Field("bind_token") bindToken: String?,
        @Field("migrant_token") migrantToken: String?
    ): SignupDataResponse
}
