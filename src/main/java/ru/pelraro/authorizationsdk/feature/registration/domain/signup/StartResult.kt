/*
 * Outcome of the first signup step; Success and Captcha carry the regToken that later steps or
 * callers need.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

sealed class StartResult {

    data class Success(val regToken: String) : StartResult()

    data class Captcha(val regToken: String, val siteKey: String?) : StartResult()

    /**
     * message defaults to null and SignupUseCase ignores it.
     */
    data class ErrorPhoneRequired(val message: String? = null) : StartResult()

    data class Error(val errors: List<ErrorValue>) : StartResult()
}
