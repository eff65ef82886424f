/*
 * Reports network availability by delegating to the injected Validatable's isValid result.
 */
package ru.pelraro.authorizationsdk.feature.login.domain

import auth.validation.Validatable

class NetworkStateUseCase(
    private val networkRepository: Validatable
) {
    fun hasNetwork(): Boolean {
        return networkRepository.isValid()
    }
}
