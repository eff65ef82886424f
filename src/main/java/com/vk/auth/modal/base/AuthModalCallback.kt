/*
 * Declares the two outcomes a modal authorization run reports to its caller.
 */
package com.vk.auth.modal.base

interface AuthModalCallback {
    fun onSuccess()

    fun onError(throwable: Throwable)
}
