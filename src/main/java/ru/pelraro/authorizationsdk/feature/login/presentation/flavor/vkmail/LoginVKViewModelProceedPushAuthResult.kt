/*
 * Converts the push-auth state's parent into a login Result, or returns null when there is no
 * parent.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.AuthState2

internal suspend fun LoginVKViewModel.proceedPushAuthResultBody(it: AuthState2): Result? {
    return it.parent?.toLoginResultOf()
}
