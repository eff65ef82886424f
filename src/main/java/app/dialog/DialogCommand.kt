/*
 * Show-dialog command carrying an optional fragment and tag, both nullable.
 */
package app.dialog

import androidx.fragment.app.DialogFragment

sealed class DialogCommand {
    data class ShowDialog(
        val fragment: DialogFragment? = null,
        val tag: String? = null
    ) : DialogCommand()
}
