/*
 * Forwards the selector's restore-access and type clicks to the two constructor lambdas, which
 * default to doing nothing, and ignores close events.
 */
package com.vk.auth.verification.method_selection.api

import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.method.selector.api.MethodSelectorCallback

class MethodSelectorCallbackImpl(
    private val onVerificationTypeClick:
            (VerificationMethodTypes) -> Unit = {},
    private val onRestoreAccessClick: () -> Unit = {}
) : MethodSelectorCallback {

    override fun onRestoreAccess() {
        onRestoreAccessClick.invoke()
    }

    override fun onTypeClick(type: VerificationMethodTypes) {
        onVerificationTypeClick.invoke(type)
    }

    override fun onClose() = Unit
}
