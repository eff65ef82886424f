/*
 * Declares the Libverify presenter, which adds a make-call action to the shared OTP presenter.
 */
package com.vk.auth.smartflow.impl.libverify

import com.vk.auth.smartflow.impl.base.otp.OtpPresenter

internal interface LibverifyPresenter : OtpPresenter<LibverifyMethodSelectorView> {
    fun onMakeCallClicked()
}
