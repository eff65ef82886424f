/*
 * Pairs a service with an integer version. Its toString prints the name OAuthVerificationProvider.
 */
package com.vk.auth.oauth

data class OAuthVerification(
    val service: VkOAuthService,
    val version: Int
) {
    override fun toString(): String = "OAuthVerificationProvider(service=$service, version=$version)"
}
