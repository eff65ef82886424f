/*
 * Declares the view contract for a Libverify method selector, adding phone calling and permission
 * requests to the shared OTP selector view.
 */
package com.vk.auth.smartflow.impl.libverify

import com.vk.auth.smartflow.impl.base.otp.OtpMethodSelectorView

internal interface LibverifyMethodSelectorView : OtpMethodSelectorView {
    fun callPhone(phoneToCall: String)
    /**
     * The view asks for the permissions and then invokes exactly one of the two callbacks,
     * depending on the user's answer.
     */
    fun askPermissions(permissions: Array<String>, grantCallback: () -> Unit, denyCallback: () -> Unit)
}
