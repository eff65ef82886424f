/*
 * Starts listening for phone validation results: handlePhoneValidation builds a
 * PhoneValidationCallback from the exception's auth state and optional info and registers it with
 * AuthLib. Logins go to authAction unless the caller passes its own action, and the callback gets
 * the application context rather than the activity.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.exceptions.AuthException
import io.reactivex.rxjava3.core.Observable

class PhoneValidationHandler(
    private val activity: FragmentActivity,
    private val authAction: (Observable<AuthResult>) -> Unit
) {

    fun handlePhoneValidation(
        exception: AuthException.PhoneValidationRequiredException,
        authMetaInfo: VkAuthMetaInfo,
        onError: () -> Unit,
        customAuthAction: (Observable<AuthResult>) -> Unit = authAction
    ) {
        val callback = PhoneValidationCallback(
            context = activity.applicationContext,
            authMetaInfo = authMetaInfo,
            authState = exception.authState,
            validationInfo = exception.optional,
            customAuthAction = customAuthAction,
            onError = onError
        )
        AuthLib.addCallback(callback)
    }
}
