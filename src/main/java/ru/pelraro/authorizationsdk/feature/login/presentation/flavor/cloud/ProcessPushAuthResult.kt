/*
 * Wraps a push auth state and, when invoked, passes its parent to the view model's handlePushAuth,
 * returning null when there is no parent.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState2

internal class ProcessPushAuthResult(
    private val viewModel: CloudLoginViewModel,
    private val pushAuth: AuthState2,
) {
    suspend operator fun invoke(): Result? {
        return pushAuth
            .parent
            ?.let { parent -> viewModel.handlePushAuth(parent) }
    }
}
