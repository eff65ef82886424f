/*
 * Lets the login-and-password presenter show errors, hide progress and ask the user to confirm.
 */
package com.vk.auth.init.loginpass

import com.vk.auth.base.LoginView

interface LoginPasswordView : LoginView {

    fun showError()

    fun hideProgress()

    fun showConfirmDialog(onConfirmAction: (() -> Unit)?, onDenyOrCancelAction: (() -> Unit)?)
}
