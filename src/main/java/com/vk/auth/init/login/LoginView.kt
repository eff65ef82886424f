/*
 * Lists what a login screen offers its presenter: loading and error display, keyboard and input
 * control, a confirmation dialog, and passkey and phone-hint prompts.
 */
package com.vk.auth.init.login

import com.vk.auth.base.AuthView

interface LoginView : AuthView {
    fun showLoading()
    fun hideKeyboard()
    fun setButtonEnabled(show: Boolean)
    fun showConfirmDialog(onConfirmAction: () -> Unit, onDenyOrCancelAction: () -> Unit)
    fun showPasskeyPrompt()
    override fun showError(errorText: String)
    fun showPhoneHint()
    fun setLogin(login: String)
    fun clearInput()
}
