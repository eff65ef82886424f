/*
 * Turns a push-auth state's parent token into a login Result; no parent yields null.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState2

internal suspend fun CloudLoginVKViewModel.proceedPushAuthResult(authState: AuthState2): Result? {
    val token = authState.parent ?: return null
    return callToLoginResult(token)
}
