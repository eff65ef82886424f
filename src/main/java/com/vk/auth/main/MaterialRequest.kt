package com.vk.auth.main

import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.superapp.bridges.LogoutReason

/**
 * Callbacks of the client sign-in library; every event has an empty default, so implementers
 * override only those they handle.
 */
interface MaterialRequest : AuthFlowCallbacks {

    fun onAuth(authResult: AuthResult) {}

    fun onLogout(reason: LogoutReason) {}

    fun onOAuthServiceSelected(service: VkOAuthService) {}

    fun onExternalServiceClick(service: VkOAuthService) {}

    fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {}
}
