/*
 * Result of confirming a signup: a Redirect holding the URL later used to fetch tokens, or errors.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

sealed class SignupConfirmResult {

    class Redirect(val authUrl: String): SignupConfirmResult()

    data class Error(val errors: List<ErrorValue>) : SignupConfirmResult()
}
