/*
 * Retrofit calls for the signup flow: one checks whether a user with a given email, birthday and
 * name exists, one requests signup confirmation, and one creates the account. Each is a
 * form-encoded POST that returns the raw Response with an unparsed body, so callers read the
 * status and body themselves.
 */
package api.signup

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserSignupApi {
    @FormUrlEncoded
    @POST("api/v1/user/exists")
    suspend fun checkUserExists(
        @Field("email") email: String,
        @Field("birthday") birthDay: String,
        @Field("name") name: String
    ): Response<ResponseBody>

    /**
     * Every parameter has a default, so callers pass only what they have; null fields are dropped
     * from the form, while htmlencoded is always sent and is false unless given.
     */
    @FormUrlEncoded
    @POST("api/v1/user/signup/confirm")
    suspend fun getSignupConfirm(
        @Field("reg_token_check") regTokenCheck: String? = null,
        @Field("email") email: String? = null,
        @Field("htmlencoded") htmlEncoded: Boolean = false,
        @Field("from") xmailFrom: String? = null,
        @Field("vk_access_token") vkAccessToken: String? = null
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("api/v1/user/signup")
    suspend fun createUser(
        @Field("signup_token") signupToken: String,
        @Field("login") login: String,
        @Field("domain") domain: String,
        @Field("sex") sex: String,
        @Field("birthday") birthDay: String,
        @Field("name") name: String,
        @Field("extended") extended: Boolean,
        @Field("sent_me_ads") isSentMeAds: Boolean
    ): Response<ResponseBody>

}
