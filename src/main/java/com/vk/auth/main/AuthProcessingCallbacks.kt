/*
 * Adds a hook with no default body that hands an auth result to the implementer together with an
 * OnAuthProcessingCallback to answer through onComplete.
 */
package com.vk.auth.main

import com.vk.auth.api.models.AuthResult

interface AuthProcessingCallbacks : AuthFlowCallbacks {

    interface OnAuthProcessingCallback {

        fun onComplete()
    }

    fun onAuthResultReceived(authResult: AuthResult, onAuthProcessingCallback: OnAuthProcessingCallback)
}
