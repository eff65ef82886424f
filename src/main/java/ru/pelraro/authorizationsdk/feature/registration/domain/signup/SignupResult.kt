/*
 * Final outcome of the whole signup flow as SignupUseCase returns it.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

sealed class SignupResult {

    data class Success(val accessToken: String, val refreshToken: String) : SignupResult()

    /**
     * regToken and the possibly null siteKey are copied unchanged from StartResult.Captcha.
     */
    data class Captcha(val regToken: String, val siteKey: String?) : SignupResult()

    /**
     * Has no payload; any message from StartResult.ErrorPhoneRequired is dropped.
     */
    data object PhoneRequired : SignupResult()

    data class Error(val errors: List<ErrorValue>) : SignupResult()
}
