/*
 * Receives a run's outcome: Shown after a successful auto-login, or a Fail value naming why the
 * run ended.
 */
package com.vk.autologin

public fun interface VkAutoLoginCallback {

    public fun onResult(state: CallbackState)

    public sealed interface CallbackState

    public enum class Fail : CallbackState {
        Delayed,
        NotFoundUsers,
        AccessDenied,
        Captcha,
        Error,
        AlreadyAuthorized,
        Cancel
    }

    public object Shown : CallbackState
}
