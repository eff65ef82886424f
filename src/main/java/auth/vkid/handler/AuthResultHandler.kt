/*
 * Routes each AuthResult case to one abstract hook: Success to onVkIdRequired, AuthError2 to
 * onAccountLinked, BlockedUser to onError and NoAccounts to onCancelled. Subclasses only implement
 * the four hooks.
 */
package auth.vkid.handler

import auth.model.AuthResult2 as AuthResult
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor

abstract class AuthResultHandler : ForceVKIDInteractor.Callback {
    override fun onAuthResult(authResult: AuthResult) {
        when (authResult) {
            is AuthResult.Success -> onVkIdRequired(authResult)
            is AuthResult.AuthError2 -> onAccountLinked(authResult)
            is AuthResult.BlockedUser -> onError(authResult)
            AuthResult.NoAccounts -> onCancelled()
        }
    }

    abstract fun onVkIdRequired(result: AuthResult.Success)
    abstract fun onAccountLinked(result: AuthResult.AuthError2)
    abstract fun onError(result: AuthResult.BlockedUser)
    abstract fun onCancelled()
}
