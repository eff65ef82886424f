/*
 * A full-screen dialog fragment that lets the user switch a share link between read-only and
 * writable access and returns the choice to the fragment that opened it. The show method stores
 * the current mode and source in the arguments, registers the caller as target under a fixed
 * request code, and does nothing if a dialog with the same tag already exists. Picking an option
 * logs the change, updates both checks, delivers the mode through the target's onActivityResult
 * and closes the dialog. The caller routes that result into handleResult, which unpacks it into a
 * callback.
 */
package app.sharelink

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutAccessBinding
import ru.pelraro.cloud.ui.weblink.dialogs.BaseShareLinkDialog
import ru.pelraro.utils.BundleUtils
import app.analytics.sharing.SharingEventTracker

class ShareLinkAccessDialog : BaseShareLinkDialog() {

    private val binding by viewBinding<DialogShareLinkLayoutAccessBinding>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_share_link_layout_access, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The no-access row is hidden so only the read-only and writable options remain.
        binding.dialogShareLinkAccessItemNoAccess.visibility = View.GONE
        binding.imageButton.setOnClickListener(::onCloseClicked)
        // If the argument is absent, the dialog starts in writable mode.
        bindAccessOptions(requireArguments().getBoolean(EXTRA_IS_WRITABLE, true))
    }

    private fun onCloseClicked(view: View) {
        onCloseClick()
    }

    // Delivers the chosen access mode to the target fragment and closes the dialog.
    private fun returnResult(writable: Boolean) {
        // The checks are set again so the picked option shows as selected until the dialog closes.
        binding.secondOption.isChecked = !writable
        binding.thirdOption.isChecked = writable
        val data = Intent().apply {
            putExtra(EXTRA_IS_WRITABLE, writable)
        }
        // With no target fragment this throws IllegalStateException, and close is never reached.
        targetFragment?.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data)
            ?: run { throw IllegalStateException("non target fragment") }
        close()
    }

    private fun bindAccessOptions(isWritable: Boolean) {
        binding.secondOption.isChecked = !isWritable
        binding.thirdOption.isChecked = isWritable
        binding.secondOption.setOnClickListener(::onReadOnlyClicked)
        binding.thirdOption.setOnClickListener(::onWritableClicked)
    }

    private fun onReadOnlyClicked(view: View) {
        // The change is logged before the result is sent and the dialog closes.
        SharingEventTracker.logUsersAccessChange(getSource(), false)
        returnResult(false)
    }

    private fun onWritableClicked(view: View) {
        SharingEventTracker.logUsersAccessChange(getSource(), true)
        returnResult(true)
    }

    companion object {
        private const val EXTRA_IS_WRITABLE = "EXTRA_IS_WRITABLE"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val REQUEST_CODE = 4001
        /**
         * Used to look up an open instance, so a second show call while one is visible is ignored.
         */
        private const val TAG = "InviteAddUserAccessDialog"

        fun show(
            targetFragment: Fragment,
            isWritable: Boolean,
            source: String
        ) {
            // Looked up in the same fragment manager that show uses below, so the duplicate check
            // and the tag match.
            val oldFragment = targetFragment.parentFragmentManager.findFragmentByTag(TAG)
            if (oldFragment != null) {
                return
            }
            val dlg = ShareLinkAccessDialog()
            dlg.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen)
            dlg.arguments = BundleUtils.createBundle(
                EXTRA_IS_WRITABLE to isWritable,
                EXTRA_SOURCE to source
            )
            dlg.setTargetFragment(targetFragment, REQUEST_CODE)
            dlg.show(targetFragment.parentFragmentManager, TAG)
        }

        fun handleResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            callback: (Boolean) -> Unit
        ): Boolean {
            // Any other request code returns false so the caller can pass the result elsewhere.
            if (requestCode != REQUEST_CODE) {
                return false
            }

            // A cancelled result or a null intent is still consumed: the method returns true but
            // never calls the callback.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A result with no EXTRA_IS_WRITABLE extra is read as writable, so callback
                // receives true.
                callback(data.getBooleanExtra(EXTRA_IS_WRITABLE, true))
            }

            return true
        }
    }
}
