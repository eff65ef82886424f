/*
 * Shows a transparent dialog that cannot be cancelled, and that callers toggle by tag through the
 * companion helpers. When the back key is released, the press is forwarded as an activity result,
 * first to the target fragment and otherwise to the parent fragment.
 */
package ru.pelraro.cloud.ui.weblink.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R

class ShareLinkDialogOverlay : DialogFragment() {

    companion object {
        /**
         * Scans every fragment this manager holds, not just the tagged one, so duplicates added
         * under other tags are dismissed too.
         */
        fun dismissAll(fragmentManager: FragmentManager) {
            fragmentManager.fragments.forEach {
                if (it is ShareLinkDialogOverlay) {
                    it.dismiss()
                }
            }
        }

        fun show(fragmentManager: FragmentManager) {
            // This tag check only works because showNow commits synchronously, so a second call
            // made right after the first already finds the fragment.
            if (fragmentManager.findFragmentByTag("ShareLinkDialogOverlay") != null) return
            ShareLinkDialogOverlay().showNow(fragmentManager, "ShareLinkDialogOverlay")
        }

        fun setVisible(fragmentManager: FragmentManager, show: Boolean) {
            if(show) {
                ShareLinkDialogOverlay.show(fragmentManager)
            } else {
                ShareLinkDialogOverlay.dismissAll(fragmentManager)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_share_dialog_transparent, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without this, back presses and outside touches would dismiss the dialog, and the key
        // listener below would be the only thing that reacts to back.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Back press is reported to the caller but the key event is not consumed
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) dispatchCancel()
                false
            }
        }
    }

    /**
     * Uses the target fragment with its own request code when one is set, and otherwise the parent
     * fragment with the fixed code 4100. Both paths send RESULT_OK with no data and return true;
     * with neither receiver it returns false.
     */
    private fun dispatchCancel(): Boolean =
        if(targetFragment != null) {
            targetFragment!!.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                null
            )
            true
        } else if(parentFragment != null) {
            requireParentFragment().onActivityResult(
                4100,
                Activity.RESULT_OK,
                null
            )
            true
        } else {
            false
        }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }
}
