/*
 * Declares the user actions a login presenter handles: input, continue, back, passwordless and
 * passkey.
 */
package com.vk.auth.init.login

import com.vk.auth.base.AuthComponent

interface LoginPresenterContract : AuthComponent<LoginView> {
    fun setLogin(login: String)
    fun onContinueClick()
    fun onBackClick()
    fun onPasswordlessClick()
    fun onViewAttached()
    fun onPasskeyClick()
}
