/*
 * Wraps a caller's MethodSelectorCallback so that the sheet is marked as notified and dismissed
 * before a restore-access or method choice is forwarded. Close goes to the sheet's dispatchClose
 * and is not forwarded here.
 */
package com.vk.method.selector.impl

import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.method.selector.api.MethodSelectorCallback

internal class MethodSelectorCallbackDelegate(
    private val presenter: MethodSelectorBottomSheetFragment,
    private val callback: MethodSelectorCallback
) : MethodSelectorCallback {

    override fun onRestoreAccess() {
        presenter.setCallbackNotified(true)
        presenter.dismissModal()
        callback.onRestoreAccess()
    }

    override fun onTypeClick(type: VerificationMethodTypes) {
        presenter.setCallbackNotified(true)
        presenter.dismissModal()
        callback.onTypeClick(type)
    }

    override fun onClose() {
        presenter.dispatchClose()
    }

}
