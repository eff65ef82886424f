/*
 * Short extension helpers that wrap a failure reason or a throwable into an AutoLoginState.
 */
package com.vk.autologin.internal

import com.vk.autologin.VkAutoLoginCallback

internal fun VkAutoLoginCallback.Fail.toFailState(codeError: Int? = null): AutoLoginState =
    AutoLoginState.Failure(reason = this, codeError = codeError)

internal fun Throwable.toErrorState(): AutoLoginState = AutoLoginState.ErrorState(this)
