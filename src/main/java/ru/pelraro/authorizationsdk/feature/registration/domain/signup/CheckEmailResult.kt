/*
 * Outcome of an email check: either existence, suggested alternatives and an optional email, or a
 * list of errors.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.ErrorValue

sealed class CheckEmailResult {

    data class Success(
        val exists: Boolean,
        val alternatives: List<String>,
        val email: String?
    ) : CheckEmailResult()

    data class Error(val errors: List<ErrorValue>) : CheckEmailResult()
}
