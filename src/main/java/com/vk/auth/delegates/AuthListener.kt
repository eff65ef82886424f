package com.vk.auth.delegates

import com.vk.auth.api.models.AuthResult

/**
 * Told how an auth attempt ended: the result on success, the error (if any) on failure.
 */
interface AuthListener {
    fun onSuccess(authResult: AuthResult)

    fun onError(throwable: Throwable?)
}
