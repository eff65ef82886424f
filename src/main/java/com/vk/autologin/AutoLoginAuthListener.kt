/*
 * Forwards auth-flow success into the auto-login service, which publishes Idle to its state store.
 */
package com.vk.autologin

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.autologin.internal.AutoLoginState

internal class AutoLoginAuthListener(
    private val service: AutoLoginServiceImpl
) : AuthFlowCallbacks {
    override fun onAuthSuccess(authResult: AuthResult) {
        service.nextState(AutoLoginState.Idle)
    }
}
