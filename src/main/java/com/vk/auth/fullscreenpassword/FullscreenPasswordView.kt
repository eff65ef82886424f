/*
 * Calls the presenter uses to update the password screen: login, loading, lock state, recovery,
 * error and password text.
 */
package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthView

interface FullscreenPasswordView : AuthView {
    override fun setLocked(locked: Boolean)
    fun showLogin(publicLogin: String, isLoginPhone: Boolean)
    fun showLoading()
    fun hideLoading()
    fun showPasswordRecovery()
    fun showError()
    fun setPassword(password: String)
}
