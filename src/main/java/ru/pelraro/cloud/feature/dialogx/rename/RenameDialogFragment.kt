/*
 * Shows the rename dialog as a fragment. show packs a RenameRequest's parent path, current name
 * and folder flag into the arguments bundle. Content reads them back into a request for the
 * RenameDialog composable. Because the request is kept in the arguments, it can be rebuilt from
 * the bundle when the fragment is recreated.
 */
package ru.pelraro.cloud.feature.dialogx.rename

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import rename.RenameRequest
import team.vk.cloud.dialogx.ui.dialog.RenameDialog

class RenameDialogFragment : RenameDialogBase() {
    @Composable
    override fun Content(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // remember keeps the parsed request across recompositions, so the bundle is not parsed
        // again on every recomposition.
        val request = remember { requireArguments().readRequest() }
        RenameDialog(
            request,
            onSuccess = onConfirm,
            onDismiss = onDismiss,
        )
    }

    companion object {
        /**
         * These keys must match the ones written in show. A missing string fails with
         * IllegalArgumentException from requireNotNull, while a missing flag reads as false.
         */
        private fun Bundle.readRequest(): RenameRequest {
            return RenameRequest(
                parentPath = requireNotNull(getString("ARG_PARENT_PATH")),
                currentName = requireNotNull(getString("ARG_CURRENT_NAME")),
                isFolder = getBoolean("ARG_IS_FOLDER"),
            )
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager, request: RenameRequest) {
            val dialog = RenameDialogFragment().apply {
                arguments = bundleOf(
                    "ARG_PARENT_PATH" to request.parentPath,
                    "ARG_CURRENT_NAME" to request.currentName,
                    "ARG_IS_FOLDER" to request.isFolder,
                )
            }
            // The FragmentManager uses this tag to identify the dialog.
            dialog.show(fragmentManager, "RenameDialogFragment")
        }
    }
}
