/*
 * Dialog fragment base that shows only while the fragment manager's state is not saved. After each
 * show it calls onShow on its listener, and on the first dismiss path it calls onHide. While
 * shown, it dismisses itself with state loss allowed on any theme change.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import theme.ThemeColors
import theme.ThemeObserver

abstract class BottomSheetDialog2 : AppCompatDialogFragment() {

    protected var listener: Listener? = null

    private var listenerAttached = false
    /**
     * Kept in a field, so the same instance is both added to and removed from ThemeColors.
     */
    private var dismissCallback: ThemeObserver.Listener = DismissCallback(this)

    override fun show(
        transaction: FragmentTransaction,
        tag: String?
    ): Int {
        // Showing through a transaction is not supported, and this overload always throws.
        throw NotImplementedError()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (canShow(manager)) {
            super.show(manager, tag)
            attachCallbacks()
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (canShow(manager)) {
            super.showNow(manager, tag)
            attachCallbacks()
        }
    }

    override fun dismiss() {
        super.dismiss()
        detachCallbacks()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        detachCallbacks()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        detachCallbacks()
    }

    private fun canShow(manager: FragmentManager): Boolean {
        // Showing is skipped when the manager's state is already saved.
        return !manager.isStateSaved
    }

    private fun attachCallbacks() {
        // The flag is reset on every show. detachCallbacks sets it, so onHide and the listener
        // removal happen once, even though both dismiss and onDismiss call detachCallbacks.
        listenerAttached = false
        listener?.onShow()
        ThemeColors.addListener(dismissCallback)
    }

    private fun detachCallbacks() {
        if (!listenerAttached) {
            listenerAttached = true
            listener?.onHide()
            ThemeColors.removeListener(dismissCallback)
        }
    }

    interface Listener {

        fun onHide()

        fun onShow()
    }
}

/** Closes [dialog] when the theme changes while it is shown. */
private class DismissCallback(private val dialog: BottomSheetDialog2) : ThemeObserver.Listener {
    override fun onThemeChanged(isDark: Boolean) = dialog.dismissAllowingStateLoss()
}
