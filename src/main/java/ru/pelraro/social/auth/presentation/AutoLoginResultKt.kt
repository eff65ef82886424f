/*
 * Maps an auto-login callback state to a presenter result.
 */
package ru.pelraro.social.auth.presentation

import com.vk.autologin.VkAutoLoginCallback

internal fun VkAutoLoginCallback.CallbackState.toAutoLoginResult(): SocialAuthPresenter.AutoLoginResult {
    return when (this) {
        // Shown counts as success; Fail becomes an Error carrying the failure's name.
        VkAutoLoginCallback.Shown -> SocialAuthPresenter.Success
        is VkAutoLoginCallback.Fail -> SocialAuthPresenter.Error(this.name)
    }
}
