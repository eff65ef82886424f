/*
 * Shows a Compose confirmation dialog whose message, button titles and options are stored in the
 * fragment arguments, so they survive recreation. The Launcher companion builds those arguments
 * and shows the fragment. onCreate wires the confirm and dismiss callbacks, which send a
 * FileShareItem carrying receiverId and payload to a ViewModel shared across the activity. Content
 * reads the same arguments to render InfectedFileDialogContent.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import dialogs.AbstractComposeDialog
import java.io.Serializable

class InfectedFileDialog : AbstractComposeDialog() {

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of that activity
     * share the instance that receives onResult.
     */
    private val viewModel: InfectedFileDialogViewModel by activityViewModels()

    /**
     * Read through arguments?, so it yields null when no arguments are set; receiverId uses
     * requireArguments instead and throws in that case.
     */
    private val payload: Serializable? get() = arguments?.getSerializable(PAYLOAD_ARG)
    private val receiverId: String? get() = requireArguments().getString(RECEIVER_ID)

    /**
     * Confirm sends ReceiverEntryAlt while dismiss sends ReceiverEntry; both pass true, the
     * receiverId and the payload exactly as read from the arguments.
     */
    private fun onConfirmClicked(dialog: InfectedFileDialog) {
        dialog.viewModel.onResult(
            FileShareItem.ReceiverEntryAlt(
                dialog.receiverId,
                true,
                dialog.payload
            )
        )
    }

    private fun onDismissClicked(dialog: InfectedFileDialog) {
        dialog.viewModel.onResult(
            FileShareItem.ReceiverEntry(
                dialog.receiverId,
                true,
                dialog.payload
            )
        )
    }

    @Composable
    override fun Content(
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    ) {
        val bundle = requireArguments()
        // The !! calls rely on showDialog always putting the message and both titles; a dialog
        // created without those arguments throws here.
        val dialogMessage = bundle.getString(DIALOG_MESSAGE_ARG)!!
        InfectedFileDialogContent(
            text = dialogMessage,
            confirmButton = bundle.getString(CONFIRM_BUTTON_TITLE_ARG)!!,
            dismissButton = bundle.getString(DISMISS_BUTTON_TITLE_ARG)!!,
            showDismissButton = bundle.getBoolean(SHOW_DISMISS_BUTTON_ARG),
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so every new instance, including one the system recreates, has both
        // callbacks registered.
        setOnConfirmCallback { onConfirmClicked(this) }
        setOnDismissCallback { onDismissClicked(this) }
        val bundle = requireArguments()
        val dismissOnOrientationChanged = bundle.getBoolean(DISMISS_ON_ORIENTATION_CHANGED_ARG)
        // A non-null savedInstanceState means the fragment is being recreated, e.g. after
        // rotation; with the flag set, the default in showDialog, the restored dialog closes at
        // once.
        if (savedInstanceState != null && dismissOnOrientationChanged) {
            dismiss()
        }
    }

    internal companion object Launcher {
        private const val PAYLOAD_ARG = "payload_arg"
        private const val DIALOG_MESSAGE_ARG = "dialog_message"
        private const val CONFIRM_BUTTON_TITLE_ARG = "confirm_button_title"
        private const val DISMISS_BUTTON_TITLE_ARG = "dismiss_button_title"
        private const val SHOW_DISMISS_BUTTON_ARG = "show_dismiss_button_arg"
        private const val DISMISS_ON_ORIENTATION_CHANGED_ARG = "dismiss_on_orientation_changed_arg"
        private const val RECEIVER_ID = "receiver_id"

        @JvmStatic
        fun show(activity: FragmentActivity, message: String) {
            showDialog(
                activity = activity,
                message = message,
            )
        }

        fun showDialog(
            activity: FragmentActivity,
            message: String,
            payload: Serializable? = null,
            showDismissButton: Boolean = true,
            dismissOnChangeOrientation: Boolean = true,
            receiverId: String? = null,
            confirmButtonTitle: String = activity.getString(android.R.string.ok),
            dismissButtonTitle: String = activity.getString(android.R.string.cancel)
        ) {
            val dialog = InfectedFileDialog()
            val args = Bundle().apply {
                putString(DIALOG_MESSAGE_ARG, message)
                putString(CONFIRM_BUTTON_TITLE_ARG, confirmButtonTitle)
                putString(DISMISS_BUTTON_TITLE_ARG, dismissButtonTitle)
                putBoolean(SHOW_DISMISS_BUTTON_ARG, showDismissButton)
                putBoolean(DISMISS_ON_ORIENTATION_CHANGED_ARG, dismissOnChangeOrientation)
                // A null payload or receiverId is stored as null, and the getters above then
                // return null.
                putSerializable(PAYLOAD_ARG, payload)
                putString(RECEIVER_ID, receiverId)
            }
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, "infected_file_dialog")
        }
    }
}
