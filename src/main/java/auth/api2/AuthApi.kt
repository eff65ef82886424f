package auth.api2

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import authsdk.social.ErrorBody
import auth.phone.model.ApiResponse
import auth.phone.model.CodePayload
import auth.phone.model.EmailAuthPayload
import auth.phone.model.PhoneInfo
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.ApiResult

/**
 * actToken and cookieHeader are nullable in every method, so callers may pass null for them.
 */
interface AuthApi {

    companion object

    /**
     * This call needs verifyToken and verifySessionId along with token, and its payload is only an
     * optional ErrorBody.
     */
    @e_2
    @o_2("api/v1/auth/phone/check")
    suspend fun checkPhone(
        @c_2("token") token: String,
        @c_2("verify_token") verifyToken: String,
        @c_2("verify_session_id") verifySessionId: String,
        @c_2("act_token") actToken: String?,
        @i_2("Cookie") cookieHeader: String?
    ): ApiResult<ApiResponse<ErrorBody?>>

    /**
     * gdpr is a String, not a Boolean, so the caller must supply its exact value.
     */
    @e_2
    @o_2("api/v1/auth/phone/auth")
    suspend fun authByPhone(
        @i_2("Cookie") cookieHeader: String?,
        @c_2("token") token: String,
        @c_2("act_token") actToken: String?,
        @c_2("gdpr") gdpr: String
    ): ApiResult<ApiResponse<EmailAuthPayload?>>

    @e_2
    @o_2("api/v1/auth/email/check")
    suspend fun checkEmailCode(
        @c_2("token") token: String,
        @c_2("code") code: String,
        @c_2("act_token") actToken: String?,
        @i_2("Cookie") cookieHeader: String?
    ): ApiResult<ApiResponse<Unit>>

    /**
     * The parameter order differs from the sibling methods, so named arguments avoid swapping the
     * Strings.
     */
    @e_2
    @o_2("api/v1/auth/email/auth")
    suspend fun authByEmail(
        @c_2("token") token: String,
        @c_2("act_token") actToken: String?,
        @i_2("Cookie") cookieHeader: String?,
        @c_2("email") email: String,
    ): ApiResult<ApiResponse<EmailAuthPayload?>>

    /**
     * skipNormalize defaults to true, so pass false explicitly to change it.
     */
    @e_2
    @o_2("api/v1/auth/phone/info")
    suspend fun getPhoneInfo(
        @c_2("phone") phone: String,
        @c_2("act_token") actToken: String?,
        @i_2("Cookie") cookieHeader: String?,
        @c_2("skip_normalize") skipNormalize: Boolean = true
    ): ApiResult<ApiResponse<PhoneInfo>>

    /**
     * template defaults to the fixed value "4339", while language must be given on every call.
     */
    @e_2
    @o_2("api/v1/auth/email/send")
    suspend fun sendEmailCode(
        @c_2("id") id: String,
        @c_2("token") token: String,
        @c_2("language") language: String,
        @c_2("act_token") actToken: String?,
        @i_2("Cookie") cookieHeader: String?,
        @c_2("template") template: String = "4339"
    ): ApiResult<ApiResponse<CodePayload>>


}
