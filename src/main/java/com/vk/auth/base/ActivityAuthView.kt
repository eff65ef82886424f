/*
 * Implements the auth view contract on top of one Activity, which serves as the context for
 * toasts, the progress dialog, alert dialogs and the dialog-based error presenter. Confirm dialogs
 * are built by delegating to showCustomDialog. Progress visibility is toggled on one cached
 * dialog, so every show and dismiss acts on the same instance for the life of this view.
 */
package com.vk.auth.base

import android.app.Activity
import android.widget.Toast
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.core.dialogs.alert.base.AlertDialogs
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.ui.DelayedHideDialog
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import g8.ResourceIds

open class ActivityAuthView(private val activity: Activity) : AuthView {

    /**
     * Cached for the lifetime of this view; it stays null only until the first setProgressVisible
     * call.
     */
    private var progressDialog: DelayedHideDialog? = null

    override fun setLocked(isLocked: Boolean) {}

    fun finishActivity() {
        activity.finish()
    }

    override fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        // The progress dialog is created lazily on first use
        if (progressDialog == null) {
            progressDialog = DelayedHideDialog(
                SuperappBridges.superappUiRouter.createProgressDialog(activity, true),
                150
            )
        }
        // Even a call with false creates the dialog before dismissing it, so the safe calls below
        // never see a null field.
        if (isVisible) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun showErrorMessage(errorMessage: ErrorMessageMapper.ErrorMessage) {
        super.showErrorMessage(errorMessage)
    }

    override fun showCustomDialog(
        title: String,
        message: String,
        positiveText: String,
        onPositiveListener: (() -> Unit)?,
        negativeButtonText: String?,
        onNegativeListener: (() -> Unit)?,
        isCancellable: Boolean,
        onCancelListener: (() -> Unit)?,
        onDismissListener: (() -> Unit)?
    ) {
        // A new dialog is built and shown on every call, and no reference to it is kept
        // afterwards.
        AlertDialogs.BaseAlertDialogBuilder(activity).apply {
            setCancelable(isCancellable)
            setTitle(title)
            setMessage(message)
            setPositiveButton(positiveText) { di, i ->
                onPositiveListener?.invoke()
            }
            setOnCancelListener { onCancelListener?.invoke() }
            setOnDismissListener { onDismissListener?.invoke() }
            // The negative button and its listener are attached only when a label is given, so
            // onNegativeListener is ignored when negativeButtonText is null.
            if (negativeButtonText != null) {
                setNegativeButton(negativeButtonText) { di, i ->
                    onNegativeListener?.invoke()
                }
            }
        }.show()
    }

    override fun showConfirmDialog(
        message: String,
        onConfirmListener: (() -> Unit)?,
        onDismissListener: (() -> Unit)?
    ) {
        // The caller's dismiss callback is passed as the cancel listener, so it runs when the
        // dialog is cancelled; the dismiss listener argument is not passed here.
        showCustomDialog(
            title = activity.getString(ResourceIds.confirmDialogTitle),
            message = message,
            positiveText = activity.getString(ResourceIds.confirmDialogPositiveButton),
            onPositiveListener = onConfirmListener,
            negativeButtonText = null,
            onNegativeListener = null,
            onCancelListener = onDismissListener,
            isCancellable = true
        )
    }

    /**
     * Each call returns a new presenter bound to the activity.
     */
    override fun createBridge(): BaseErrorPresenter {
        return DialogErrorPresenter(activity)
    }

    companion object {
        const val STYLE = 8
    }
}
