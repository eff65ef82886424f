/*
 * A dialog fragment with a String result; renderDialog passes its confirm and dismiss callbacks
 * straight to showCreatePelriNexDialog.
 */
package team.vk.cloud.pelrinex.ui

import androidx.compose.runtime.Composable

internal class CreatePelriNexDialogFragment : EventResult<String>() {

    @Composable
    override fun renderDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
        showCreatePelriNexDialog(onConfirm, onDismiss)
    }

    companion object

}
