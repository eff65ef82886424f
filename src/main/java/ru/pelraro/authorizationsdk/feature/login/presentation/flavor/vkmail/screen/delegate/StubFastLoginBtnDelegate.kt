/*
 * A no-op FastLoginBtnDelegate. Visibility is false, there is no avatar suggestion, the email is
 * blank, and the domain state is a default FastLoginButtonData. Nothing keeps a mutable reference
 * to these flows, so their values never change, and every callback does nothing.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import androidx.fragment.app.FragmentActivity
import app.auth.model.FastLoginButtonData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import login.config.VkAccountAvatarWrapper

internal class StubFastLoginBtnDelegate : FastLoginBtnDelegate {
    override val email: String = ""
    override val visibility: StateFlow<Boolean> = MutableStateFlow(false)
    override val suggestions: StateFlow<VkAccountAvatarWrapper?> = MutableStateFlow(null)
    override val domainState: StateFlow<FastLoginButtonData> = MutableStateFlow(FastLoginButtonData())

    override fun bindActivity(activity: FragmentActivity?) = Unit

    override fun onDestroy() = Unit

    override fun onEmailChanged(email: String) = Unit

    override fun onEmailSubmitted(email: String) = Unit
}
