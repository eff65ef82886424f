/*
 * Receives auth-flow events: a nullable masked email, errors by code and subcode with a handler
 * lambda, and OAuth-specific exceptions.
 */
package auth.callbacks

import com.vk.superapp.api.exceptions.AuthException

interface AuthCallback {
    fun onEmailMasked(emailMasked: String?)
    fun onCommonError(code: Int, subcode: Int, commonError: () -> Unit)
    fun onOAuthError(exception: AuthException.OAuthSpecificException)
}
