/*
 * Base bottom sheet for link sharing that sends every way of closing through one path. The close
 * button and the back key, caught by a key listener on the dialog, both call onBackPressed. That
 * method either closes at once or, when confirmOnBack is set, opens a confirmation dialog whose
 * RESULT_OK reply closes the sheet. close() runs the onCloseCleanup hook before dismiss. The sheet
 * is made non-cancelable and is widened to 80% on large screens or in landscape.
 */
package ru.pelraro.cloud.ui.weblink.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.extensions.view.matchParentWidthPercent
import ru.pelraro.cloud.ui.weblink.dialogs.cancel_dialog.ShareLinkCancelDialog
import ru.pelraro.cloud.ui.weblink.dialogs.renders.RenderUtils
import ru.pelraro.cloud.utils.ScreenUtils

abstract class BaseShareLinkDialog : BottomSheetDialogFragment() {

    /**
     * Matched in onActivityResult: only a RESULT_OK reply from the confirmation dialog closes the
     * sheet, and any other reply leaves it open.
     */
    private val CANCEL_REQUEST_CODE = 4200
    private var confirmOnBack = false

    fun onCloseClick() {
        onBackPressed()
    }

    fun setLocked(lock: Boolean) {
        ShareLinkDialogOverlay.setVisible(childFragmentManager, lock)
    }

    /**
     * Returns true in both branches, so the key listener always reports the back key as consumed.
     */
    open fun onBackPressed(): Boolean {
        when {
            confirmOnBack -> {
                ShareLinkCancelDialog.showCancel(this, CANCEL_REQUEST_CODE)
                return true
            }
            else -> {
                close()
                return true
            }
        }
    }

    /**
     * Called by close() just before dismiss, so a subclass can hand back results while the
     * fragment is still attached.
     */
    protected open fun onCloseCleanup() = Unit

    /**
     * Enables confirmation of closing when 'back' is pressed
     */
    protected fun setConfirmOnBack(confirmOnBack: Boolean) {
        this.confirmOnBack = confirmOnBack
    }

    fun close() {
        onCloseCleanup()
        dismiss()
    }

    fun getSource(): String {
        val source = Analytics.getSourceFromBundle(arguments)
        return source
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Turning off cancel keeps outside taps and the default back handling from dismissing the
        // sheet without going through onBackPressed.
        setCancelable(false)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CANCEL_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    close()
                }
            }
            // Replies with this request code run the back-press path, whatever their result code
            // is.
            4100 -> {
                onBackPressed()
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onBackPressed()
            } else false
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        RenderUtils.styleDialogWindow(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Large screens and landscape on other screens both get 80% width, while portrait on other
        // screens keeps the default width.
        if (ScreenUtils.hasLargeScreenFeature(requireContext())) {
            view.matchParentWidthPercent(0.8f)
        } else if (!ScreenUtils.hasLargeScreenFeature(requireContext()) && ScreenUtils.isLandscape(requireContext())) {
            view.matchParentWidthPercent(0.8f)
        }
    }
}
