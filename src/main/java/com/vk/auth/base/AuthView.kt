package com.vk.auth.base

import app.ui.errors.BaseErrorPresenter
import com.vk.auth.utils.ErrorMessageMapper

/**
 * The view side of a sign-in flow as the auth observers see it. Screens that are [AuthDialogs]
 * show the dialogs through those; an activity-bound view overrides them.
 */
interface AuthView {

    /** Blocks the input while a request runs. */
    fun setLocked(isLocked: Boolean)

    fun showToast(message: String)

    fun setProgressVisible(isVisible: Boolean) = setLocked(isVisible)

    fun showError(message: String) = showToast(message)

    fun showError(error: ErrorMessageMapper.ErrorMessage) = showErrorMessage(error)

    fun showErrorMessage(errorMessage: ErrorMessageMapper.ErrorMessage) {
        when {
            errorMessage.shouldSkip -> Unit
            errorMessage.isToast -> showToast(errorMessage.text)
            else -> showConfirmDialog(errorMessage.text)
        }
    }

    fun showCustomDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveListener: (() -> Unit)? = null,
        negativeButtonText: String? = null,
        onNegativeListener: (() -> Unit)? = null,
        isCancellable: Boolean = true,
        onCancelListener: (() -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
    ) {
        val dialogs = this as? AuthDialogs ?: return showToast(message)
        dialogs.showAlertDialog(
            title, message, positiveText, onPositiveListener, negativeButtonText, onNegativeListener,
            isCancellable, onCancelListener, onDismissListener,
        )
    }

    fun showConfirmDialog(
        message: String,
        onConfirmListener: (() -> Unit)? = null,
        onDismissListener: (() -> Unit)? = null,
    ) {
        val dialogs = this as? AuthDialogs ?: return showToast(message)
        dialogs.showMessageDialog(message, onConfirmListener, onDismissListener)
    }

    /** The error presenter bound to the view's activity, when it has one of its own. */
    fun createBridge(): BaseErrorPresenter? = null
}
