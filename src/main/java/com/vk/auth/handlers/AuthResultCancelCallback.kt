/*
 * Turns AuthLib flow events into two lambdas: on auth success or flow end it calls
 * AuthLib.removeCallback with itself, then runs the success or cancel action.
 */
package com.vk.auth.handlers

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib

class AuthResultCancelCallback(
    private val successAction: (AuthResult) -> Unit,
    private val cancelAction: () -> Unit
) : AuthFlowCallbacks {

    override fun onFlowFinished() {
        AuthLib.removeCallback(this)
        cancelAction()
    }

    override fun onAuthSuccess(authResult: AuthResult) {
        AuthLib.removeCallback(this)
        successAction(authResult)
    }
}
