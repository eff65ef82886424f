/*
 * Starts the VK OAuth flow from an external-auth start argument: the argument is turned into OAuth
 * parameters and passed to VkClientAuthLib.startOAuth.
 */
package com.vk.auth.external

import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.OAuthParamsFactory
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument

internal object OAuthStarter : (VkExternalAuthStartArgument?) -> Unit {

    override fun invoke(value: VkExternalAuthStartArgument?) {
        // A null argument fails here with a NullPointerException, so callers must pass a value.
        val arguments = OAuthParamsFactory.create(value!!)
        VkClientAuthLib.startOAuth(VkOAuthService.VK, arguments)
    }
}
