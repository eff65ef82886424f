/*
 * Adds a list of OAuth services, and an optional UI component for each, to the base provider
 * contract; the stub offers nothing.
 */
package com.vk.auth.oauth.di

import android.content.Context
import com.vk.auth.oauth.OAuthImplementation
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.ui.OAuthViewProvider

interface OAuthServiceProvider : BaseOAuthProvider {
    fun getServices(): List<VkOAuthService>

    /**
     * Returns null when there is no view provider for the given service.
     */
    fun getUiComponent(service: VkOAuthService): OAuthViewProvider?

    companion object {
        // Every query on the stub answers empty, null or false, and createOAuth throws
        // OAuthImplementationNotFound.
        val stub: OAuthServiceProvider = object : OAuthServiceProvider {
            override fun getServices(): List<VkOAuthService> = emptyList()

            override fun getUiComponent(service: VkOAuthService): OAuthViewProvider? = null
            override fun createOAuth(context: Context, service: VkOAuthService): OAuthImplementation {
                throw OAuthImplementationNotFound(service = service)
            }

            override fun isAvailable(service: VkOAuthService) = false
        }
    }
}
