package com.vk.auth.oauth

/**
 * Names the provider classes of the optional sign-in modules, per service. No such module is
 * bundled with this app, so no service has a provider class.
 */
object OAuthFactory {

    fun getProviderClassNames(): Map<VkOAuthService, String> = emptyMap()
}
