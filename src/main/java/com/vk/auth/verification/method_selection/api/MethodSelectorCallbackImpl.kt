package com.vk.auth.verification.method_selection.api

import com.vk.auth.smartflow.api.data.VerificationMethodTypes

/**
 * Adapts two lambdas to MethodSelectorCallback; both default to no-ops, so a caller can supply
 * only the handler it needs.
 */
class MethodSelectorCallbackImpl(
    private val onVerificationTypeClick:
            (VerificationMethodTypes) -> Unit = {},
    private val onRestoreAccessClick: () -> Unit = {}
) : MethodSelectorCallback {

    override fun onRestoreAccessClick() {
        onRestoreAccessClick.invoke()
    }

    override fun onVerificationTypeClick(type: VerificationMethodTypes) {
        onVerificationTypeClick.invoke(type)
    }
}
