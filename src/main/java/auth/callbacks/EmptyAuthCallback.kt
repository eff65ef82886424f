/*
 * No-op AuthCallback: masked emails and errors are ignored, and the commonError lambda passed to
 * onCommonError is never invoked.
 */
package auth.callbacks

import com.vk.superapp.api.exceptions.AuthException

class EmptyAuthCallback : AuthCallback {
    override fun onEmailMasked(emailMasked: String?) {
        // empty
    }

    override fun onCommonError(code: Int, subcode: Int, commonError: () -> Unit) {
        // empty
    }

    override fun onOAuthError(exception: AuthException.OAuthSpecificException) {
        // empty
    }
}
