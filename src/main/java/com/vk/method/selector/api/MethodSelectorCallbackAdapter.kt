/*
 * Implements MethodSelectorCallback by forwarding each event to a constructor lambda. Each lambda
 * does nothing by default, so callers pass only the events they need.
 */
package com.vk.method.selector.api

import com.vk.auth.smartflow.api.data.VerificationMethodTypes

class MethodSelectorCallbackAdapter(
    private val onVerificationTypeClick: (type: VerificationMethodTypes) -> Unit = {},
    private val onRestoreAccessClick: () -> Unit = {},
    private val onClose: () -> Unit = {},
) : MethodSelectorCallback {

    override fun onRestoreAccess() {
        onRestoreAccessClick.invoke()
    }

    override fun onTypeClick(type: VerificationMethodTypes) {
        onVerificationTypeClick.invoke(type)
    }

    override fun onClose() {
        // The bare name onClose resolves to the constructor property here, so invoke runs the
        // lambda and does not recurse into this method.
        onClose.invoke()
    }
}
