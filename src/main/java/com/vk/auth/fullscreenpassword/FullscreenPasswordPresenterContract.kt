/*
 * Actions the password screen sends to its presenter, tied to a FullscreenPasswordView type.
 */
package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthComponent

interface FullscreenPasswordPresenterContract<P : FullscreenPasswordView> : AuthComponent<P> {
    fun isPasswordNotEmpty(): Boolean
    fun onContinue()
    fun onForgotPassword()
    fun onLoginClicked()
    fun setPassword(password: String)
}
