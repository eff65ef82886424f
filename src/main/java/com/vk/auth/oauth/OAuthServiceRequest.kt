/*
 * Names four operations on a VkOAuthService. The service is stored privately in the base class, so
 * it cannot be read through these subclasses.
 */
package com.vk.auth.oauth

sealed class OAuthServiceRequest(private val service: VkOAuthService) {

    class Login(service: VkOAuthService) : OAuthServiceRequest(service)
    class Logout(service: VkOAuthService) : OAuthServiceRequest(service)
    class Activation(service: VkOAuthService) : OAuthServiceRequest(service)
    class Deactivation(service: VkOAuthService) : OAuthServiceRequest(service)
}
