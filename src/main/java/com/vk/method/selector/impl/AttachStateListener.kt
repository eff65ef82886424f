/*
 * Reports the first window attach of the watched view to the presenter's bottom sheet, then
 * unregisters itself; detach events do nothing.
 */
package com.vk.method.selector.impl

import android.view.View

internal class AttachStateListener(
    private val presenter: MethodSelectorBottomSheetFragment
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        presenter.getBottomSheet()?.setViewAttached(true)
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(view: View) {

    }

}
