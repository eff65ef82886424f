/*
 * Renders the ClearTrashDialog composable with its callbacks wired to the base class's confirm and
 * dismiss, and offers a static show helper.
 */
package ru.pelraro.cloud.feature.dialogx.cleartrash

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import rename.DialogActionRequest
import team.vk.cloud.dialogx.ui.dialog.ClearTrashDialog

class ClearTrashDialogFragment : ClearTrashDialogBase() {
    @Composable
    override fun Content(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) = ClearTrashDialog(
        request = DialogActionRequest,
        onSuccess = onConfirm,
        onDismiss = onDismiss
    )

    companion object {
        @JvmStatic
        fun show5(fragmentManager: FragmentManager) {
            // Showing is skipped once state is saved, since showNow would throw, or when a
            // fragment with this tag already exists; showNow adds the fragment synchronously, so a
            // repeat call finds it.
            val isInProgress = fragmentManager.isStateSaved
            val existing = fragmentManager.findFragmentByTag("ClearTrashDialogFragment")
            if (existing == null && !isInProgress) {
                ClearTrashDialogFragment()
                    .showNow(fragmentManager, "ClearTrashDialogFragment")
            }
        }
    }
}
