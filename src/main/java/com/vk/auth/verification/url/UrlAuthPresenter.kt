/*
 * Turns the values parsed from the auth web page into the next auth step, and reports its screen
 * as URL_CHECK.
 */
package com.vk.auth.verification.url

import com.vk.auth.AuthFlow
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.states.VkAuthState

open class UrlAuthPresenter(private val authState: VkAuthState) : BaseAuthPresenter<AuthView>() {
    override val statScreen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.URL_CHECK

    fun handleAuthResult(success: Boolean, newToken: String?, secret: String?, userId: UserId?) {
        // A token plus a user id wins even when success is false. It builds an AuthResult, whose
        // secret may be null, and starts auth from it.
        if (newToken != null && userId != null) {
            val result = AuthResult(newToken, secret, userId)
            startAuth(AuthFlow.authWithResult(appContext, result, getAuthModel().getAuthMetaInfo()))
            return
        }

        // Without a usable token and user id, success falls back to the auth state given at
        // construction. A failed result does nothing here.
        if (success) {
            authWithState(authState)
        }
    }
}
