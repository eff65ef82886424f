/*
 * Thrown when a service has no OAuth implementation; the message names that service.
 */
package com.vk.auth.oauth.di

import com.vk.auth.oauth.VkOAuthService

class OAuthImplementationNotFound(service: VkOAuthService) : IllegalStateException(
    "Implementation of ${service.name} OAuth not found. Please check dependencies of application."
)
