/*
 * Runs signup as up to three repository calls in fixed order: start, confirm with start's
 * regToken, then fetch tokens from confirm's redirect URL. Any non-success step ends the chain and
 * is mapped into SignupResult.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import app.result3.ApiResult
import auth.signup2.SignupParams

class SignupUseCase(private val repository: SignupRepository) {

    suspend operator fun invoke(params: SignupParams): SignupResult {
        // Only StartResult.Success goes on; captcha, phone-required and error cases return at once
        // without calling confirmSignup.
        return when (val start = repository.startSignup(params)) {
            is StartResult.Captcha -> SignupResult.Captcha(start.regToken, start.siteKey)
            is StartResult.Error -> SignupResult.Error(start.errors)
            is StartResult.ErrorPhoneRequired -> SignupResult.PhoneRequired
            is StartResult.Success -> runSignupConfirm(
                start.regToken,
                params.email,
                params.xmailFrom.orEmpty(),
                params.vkAccessToken.orEmpty()
            )
        }
    }

    private suspend fun runSignupConfirm(
        regToken: String,
        email: String,
        xmailFrom: String,
        vkAccessToken: String
    ): SignupResult {
        return when (val confirm = repository.confirmSignup(regToken, email, xmailFrom, vkAccessToken)) {
            is SignupConfirmResult.Error -> SignupResult.Error(confirm.errors)
            is SignupConfirmResult.Redirect -> getTokens(confirm.authUrl)
        }
    }

    private suspend fun getTokens(authUrl: String): SignupResult {
        // Success reads both tokens from the value; Failure's value is already an ErrorValue list
        // and goes into SignupResult.Error unchanged.
        return when (val result = repository.fetchTokens(authUrl)) {
            is ApiResult.Success -> SignupResult.Success(result.value.accessToken, result.value.refreshToken)
            is ApiResult.Failure -> SignupResult.Error(result.value)
        }
    }
}
