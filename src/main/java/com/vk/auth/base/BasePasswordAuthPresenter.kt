/*
 * Base for password-login presenters; its inner observer passes each auth error to the common
 * error's handler, along with invokePasswordAuth as the action to run.
 */
package com.vk.auth.base

import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.errors.CommonError

abstract class BasePasswordAuthPresenter<V : AuthDialogs> : BaseAuthPresenter<V>() {

    /**
     * Runs the password auth request; each subclass supplies it.
     */
    protected abstract fun invokePasswordAuth()

    open inner class BasePasswordPresenterAuthObserver : PresenterAuthObserver() {

        override fun onAuthError(
            authState: VkAuthState,
            answer: AuthAnswer,
            commonError: CommonError
        ) {
            commonError.handle(::invokePasswordAuth)
        }
    }

}
