/*
 * Adds a list of extra OAuth verifications to the base provider contract, with a stub that offers
 * none.
 */
package com.vk.auth.oauth.di

import android.content.Context
import com.vk.auth.oauth.OAuthImplementation
import com.vk.auth.oauth.OAuthVerification
import com.vk.auth.oauth.VkOAuthService

interface OAuthExtrasProvider : BaseOAuthProvider {
    fun getExtras(): List<OAuthVerification>

    companion object {
        // The stub reports every service unavailable, so its createOAuth throws for any service
        // that is not first filtered by isAvailable.
        val stub: OAuthExtrasProvider = object : OAuthExtrasProvider {
            override fun isAvailable(service: VkOAuthService): Boolean = false
            override fun getExtras(): List<OAuthVerification> = emptyList()
            override fun createOAuth(context: Context, service: VkOAuthService): OAuthImplementation {
                throw OAuthImplementationNotFound(service = service)
            }
        }
    }
}
