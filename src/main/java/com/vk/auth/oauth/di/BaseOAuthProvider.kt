/*
 * Shared contract for OAuth providers, letting callers check whether a service is available before
 * creating its implementation.
 */
package com.vk.auth.oauth.di

import android.content.Context
import com.vk.auth.oauth.OAuthImplementation
import com.vk.auth.oauth.VkOAuthService

interface BaseOAuthProvider {
    fun isAvailable(service: VkOAuthService): Boolean

    @Throws(OAuthImplementationNotFound::class)
    fun createOAuth(context: Context, service: VkOAuthService): OAuthImplementation
}
