package com.vk.core.extensions

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import androidx.annotation.StringRes
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Progress dialog shown after a delay while a stream runs; cancelling it disposes the stream.
 */
@Suppress("DEPRECATION")
class NotificationHelper(
    private val activity: Activity,
    private val handler: Handler,
    @StringRes private val strRes: Int,
    private val cancelable: Boolean,
    private val cancelByClick: Boolean,
    private val onCancel: (() -> Unit)?
) {
    private var disposable: Disposable? = null
    private var dialog: ProgressDialog? = null
    private val showAction = Runnable { show() }

    fun setDisposable(disposable: Disposable) {
        this.disposable = disposable
    }

    fun showDelayed(delay: Long) {
        handler.postDelayed(showAction, delay)
    }

    private fun show() {
        if (activity.isFinishing) return
        dialog = ProgressDialog(activity).apply {
            setMessage(activity.getString(strRes))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelByClick)
            setOnCancelListener {
                disposable?.dispose()
                onCancel?.invoke()
            }
            show()
        }
    }

    fun hide() {
        handler.removeCallbacks(showAction)
        handler.post {
            dialog?.takeIf { it.isShowing }?.dismiss()
            dialog = null
        }
    }
}
