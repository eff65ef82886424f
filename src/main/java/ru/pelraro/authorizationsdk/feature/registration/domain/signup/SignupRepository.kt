/*
 * Data-access contract for signup; SignupUseCase calls startSignup, then confirmSignup with its
 * regToken, then fetchTokens with the redirect URL, while checkEmail stands apart.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import app.result3.ApiResult
import auth.signup2.SignupParams
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday
import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

interface SignupRepository {

    suspend fun startSignup(params: SignupParams): StartResult

    suspend fun confirmSignup(
        regToken: String,
        email: String,
        xmailFrom: String,
        vkAccessToken: String
    ): SignupConfirmResult

    /**
     * Success carries accessToken and refreshToken; failure is the ErrorValue list, as
     * SignupUseCase reads them.
     */
    suspend fun fetchTokens(authUrl: String): ApiResult<Api.ApiError, List<ErrorValue>>

    suspend fun checkEmail(
        email: String?,
        firstName: String?,
        lastName: String?,
        birthday: Birthday?
    ): CheckEmailResult
}
