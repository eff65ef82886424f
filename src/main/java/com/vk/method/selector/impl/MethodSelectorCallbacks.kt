/*
 * Fans out each selector callback to two receivers, calling the view's action listener first and
 * the wrapped delegate second, so the view reacts before the external callback runs.
 */
package com.vk.method.selector.impl

import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.method.selector.api.MethodSelectorCallback

internal class MethodSelectorCallbacks(
    private val view: MethodSelectorView,
    private val delegate: MethodSelectorCallback,
) : MethodSelectorCallback {
    override fun onTypeClick(
        type: VerificationMethodTypes,
    ) {
        view.actionListener.onTypeClick(type)
        delegate.onTypeClick(type)
    }

    override fun onRestoreAccess() {
        view.actionListener.onRestoreAccessClick()
        delegate.onRestoreAccess()
    }

    override fun onClose() {
        view.actionListener.onCloseClick()
        delegate.onClose()
    }
}
