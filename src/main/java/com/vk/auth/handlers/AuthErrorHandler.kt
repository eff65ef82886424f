package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Handles the sign-in errors that open a screen of their own; a sign-in restarted from such a
 * screen goes to [authorizationListener]. No such screen stands here, so every error is left to
 * the caller.
 */
class AuthErrorHandler(
    private val activity: FragmentActivity,
    private val authorizationListener: (Observable<AuthResult>) -> Unit
) {

    /** @return true when the error was taken over; false leaves it to the caller. */
    fun tryHandle(
        error: Throwable,
        libverifyParams: VkAuthMetaInfo,
        externalAuth: () -> Unit,
        externalAuthCancel: () -> Unit,
        retryObject: () -> Unit
    ): Boolean = false
}
