/*
 * Bridges AuthLib flow events to two lambdas: on auth success or retry it calls
 * AuthLib.removeCallback with itself, then runs the matching action.
 */
package com.vk.auth.handlers

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib

class AuthResultCallback(
    private val successAction: (AuthResult) -> Unit,
    private val retryAction: () -> Unit
) : AuthFlowCallbacks {

    override fun onAuthSuccess(authResult: AuthResult) {
        AuthLib.removeCallback(this)
        successAction(authResult)
    }

    override fun onRetry() {
        AuthLib.removeCallback(this)
        retryAction()
    }
}
