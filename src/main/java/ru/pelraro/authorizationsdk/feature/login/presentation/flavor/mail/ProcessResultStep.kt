package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.PushAuthState
import ru.pelraro.authorizationsdk.feature.login.presentation.common.Result

/**
 * Converts a PushAuthState into a login Result.
 *
 * @property authState latest processed auth state.
 * @property viewModel owner of the conversion.
 */
internal class ProcessResultStep(private val authState: PushAuthState, private val viewModel: LoginViewModel) {

    /**
     * Converts the parent of the auth state into a UI result.
     *
     * @return null when the auth state has no parent.
     */
    suspend fun run(): Result? {
        // Only the parent state is converted; a root state with no parent yields no result.
        val parentAuthState = authState.parent ?: return null
        // Suspends until the view model finishes the conversion.
        return viewModel.suspendToLoginResult(parentAuthState)
    }
}
