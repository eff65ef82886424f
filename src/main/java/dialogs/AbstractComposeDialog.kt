package dialogs

import resources.IconResources
import theme2.AppTheme
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog fragment whose body is drawn by a subclass in Compose, wrapped in the app theme and
 * hosted in an AlertDialog.
 */
abstract class AbstractComposeDialog : DialogFragment() {
    /**
     * Callbacks are kept only as fields, so they are not restored when the fragment is recreated
     * and are then null.
     */
    private var onConfirmCallback: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    @Composable
    protected abstract fun Content(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    )
    @Composable
    private fun DialogContent() = AppTheme(isSystemInDarkTheme()) {
        ContentWithActions()
    }
    @Composable
    private fun ContentWithActions() {
        Content(
            onConfirm = { confirmAndDismiss() },
            onDismiss = { cancelAndDismiss() }
        )
    }

    /**
     * The callback runs before dismiss, so it still sees the fragment attached.
     */
    private fun confirmAndDismiss() {
        onConfirmCallback?.invoke()
        dismiss()
    }
    private fun cancelAndDismiss() {
        onDismissCallback?.invoke()
        dismiss()
    }

    fun setOnConfirmCallback(callback: (() -> Unit)?) {
        onConfirmCallback = callback
    }
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }
    /**
     * Shows the dialog with the given callbacks.
     *
     * @param fragmentManager The fragment manager.
     * @param tag The tag used to identify the dialog. Optional.
     * @param onConfirm The callback to be executed when the dialog is confirmed. Optional.
     * @param onDismiss The callback to be executed when the dialog is dismissed. Optional.
     */
    fun showWithCallbacks(
        fragmentManager: FragmentManager,
        tag: String? = null,
        onConfirm: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Callbacks must be set before show, since the content can call them as soon as it is
        // displayed.
        this@AbstractComposeDialog.onConfirmCallback = onConfirm
        this@AbstractComposeDialog.onDismissCallback = onDismiss
        this@AbstractComposeDialog.show(fragmentManager, tag)
    }

    /**
     * The AlertDialog window background is replaced by the drawable resource so the Compose
     * content sets the visible shape.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val view = ComposeView(requireContext()).apply {
            setContent {
                DialogContent()
            }
        }
        builder.setView(view)

        return builder.create().apply {
            window?.setBackgroundDrawableResource(IconResources.dialogBackground)
        }
    }

}
