/*
 * Declares what a verification screen must support, parameterized by the CodeVerificationView it
 * hosts, and reports its statistics screen as PHONE_CODE unless an implementation overrides
 * getStatScreen.
 */
package com.vk.auth.verification.base

import auth.silent.AuthDismissListener
import com.vk.auth.base.AuthComponent
import com.vk.auth.main.AuthStatSender

interface AuthVerificationView<V : CodeVerificationView> : AuthComponent<V>, AuthDismissListener {

    fun setLogin(login: String)

    fun setAllowVerifyByPhone(allowVerifyByPhone: Boolean)

    fun setConfirmAnotherWay(isConfirmAnotherWay: Boolean)

    fun setSessionId(sid: String)

    fun getStatScreen(): AuthStatSender.Screen = AuthStatSender.Screen.PHONE_CODE

    fun showProgress()

    fun hideProgress()

    fun canGoBack(): Boolean
}
