/*
 * Declares hooks for the events of an auth flow: start, login, token, payload, phone validation,
 * sign-up data, OAuth result, success, cancel, retry and finish. Every hook has an empty default
 * body, so an implementer overrides only the events it needs.
 */
package com.vk.auth.main

import android.os.Bundle
import app.variant.VariantBase
import com.vk.auth.api.models.AuthResult
import com.vk.auth.oauth.OAuthServiceRequest
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason

interface AuthFlowCallbacks {

    fun onBackPressed() {}

    @Deprecated("")
    fun onAdditionalOauthResult(additionalOauthAuthResult: VariantBase) {}

    fun onLoginStarted() {}

    fun onAccessTokenReceived(token: String) {}

    fun onFlowStarted() {}

    fun onFlowFinished() {}

    fun onPayloadReceived(payload: Bundle) {}

    fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {}

    fun onSignUpData(userId: Long, signUpData: SignUpData) {}

    fun onOauthResult(result: OAuthServiceRequest) {}

    fun onCancel() {}

    fun onRetry() {}

    fun onAuthSuccess(authResult: AuthResult) {}

    fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {}

    fun onPhoneValidationRequired() {}
}
