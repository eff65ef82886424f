/*
 * Read-only state streams for the VK login screen: a visibility flag, an optional account avatar
 * wrapper and the fast-login button data.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import app.auth.model.FastLoginButtonData
import kotlinx.coroutines.flow.StateFlow
import login.config.VkAccountAvatarWrapper

interface VkAuthViewModelStates {

    val visibility: StateFlow<Boolean>

    val suggestions: StateFlow<VkAccountAvatarWrapper?>

    val domainState: StateFlow<FastLoginButtonData>
}
