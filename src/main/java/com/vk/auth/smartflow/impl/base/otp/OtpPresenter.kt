/*
 * Presenter contract for the code screen: it receives the fragment's close, back, resend,
 * method-selection and Max actions, and reports PHONE_CODE as its screen by default.
 */
package com.vk.auth.smartflow.impl.base.otp

import com.vk.auth.base.AuthComponent
import com.vk.auth.main.AuthStatSender
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import auth.silent.AuthDismissListener

interface OtpPresenter<V : OtpMethodSelectorView> : AuthComponent<V>, AuthDismissListener {

    override val screen: AuthStatSender.Screen get() = AuthStatSender.Screen.PHONE_CODE

    fun onCloseClick()
    fun onBackClick()
    fun onResendCode()
    fun onMethodSelected(type: VerificationMethodTypes)
    fun onMaxMessengerCodeSent()
    /**
     * The fragment calls this after returning from a stopped state.
     */
    fun isCodeFieldFocused(): Boolean
}
