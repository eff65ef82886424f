/*
 * Owns one Dialog2, built from the provider on the UI thread, and drives it through a main-looper
 * Handler. showDelayed posts a show, dismissLater cancels pending work and posts a dismiss, and
 * addDisposable ties cancelling the dialog to disposing an Rx subscription.
 */
package com.vk.superapp.core.ui

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.Disposable
import app.util.AppLogger
import app.util.MainThread

/**
 * UI holder for delayed dialogs
 */
class DialogHost(dialogProvider: () -> Dialog2) {

    private val handler = Handler(Looper.getMainLooper())
    private var dialog: Dialog2? = null

    fun addDisposable(disposable: Disposable) {
        MainThread.runOnUiThread(handler) { attachDisposable(disposable) }
    }

    private fun attachDisposable(disposable: Disposable) {
        // Does nothing if the dialog has not been created yet or has already been dismissed.
        dialog?.setOnCancelListener { disposeOnCancel(disposable, it) }
    }

    private fun disposeOnCancel(disposable: Disposable, cancelledDialog: Dialog2) = disposable.dispose()

    fun dismissLater(): Any {
        return try {
            // A null token clears every pending callback on this handler, including a show still
            // waiting from showDelayed.
            handler.removeCallbacksAndMessages(null)
            handler.post { dismissDialog() }
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }

    fun showDelayed(delay: Long = 0) {
        try {
            MainThread.postDelayed({ showDialog() }, delay, handler)
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }

    private fun dismissDialog() {
        try {
            dialog?.dismiss()
        } catch (ignored: Exception) {
        }
        // The dialog is dropped here, so later shows or added disposables on this host have no
        // effect.
        dialog = null
    }

    private fun showDialog() {
        dialog?.show()
    }

    private fun createDialog(dialogProvider: (() -> Dialog2)): Unit {
        dialog = dialogProvider()
    }

    init {
        MainThread.runOnUiThread(handler) { createDialog(dialogProvider) }
    }
}
