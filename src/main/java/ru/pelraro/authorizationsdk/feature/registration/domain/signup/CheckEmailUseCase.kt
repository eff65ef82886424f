/*
 * Domain entry point that hands an email check straight to SignupRepository and returns its
 * CheckEmailResult unchanged.
 */
package ru.pelraro.authorizationsdk.feature.registration.domain.signup

import ru.pelraro.authorizationsdk.feature.registration.domain.model.Birthday

class CheckEmailUseCase(private val repository: SignupRepository) {

    /**
     * Each argument defaults to null, so callers may pass any subset; all are forwarded by name.
     */
    suspend fun checkEmail(
        firstName: String? = null,
        lastName: String? = null,
        birthday: Birthday? = null,
        email: String? = null
    ): CheckEmailResult {
        return repository.checkEmail(
            email = email,
            firstName = firstName,
            lastName = lastName,
            birthday = birthday
        )
    }
}
