package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R

/**
 * Asks the user to confirm storage access before the permission request. OK runs onConfirm; any
 * other way of closing runs onDismiss. Callbacks are not kept across re-creation.
 */
class ConfirmDialog : DialogFragment() {
    private var onConfirm: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var confirmed = false

    fun showWithCallbacks(fragmentManager: FragmentManager, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
        show(fragmentManager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.message_storage_change_access)
            .setPositiveButton(R.string.ok) { _, _ ->
                confirmed = true
                onConfirm?.invoke()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!confirmed) onDismiss?.invoke()
    }

    private companion object {
        const val TAG = "ConfirmDialog"
    }
}
