/*
 * Collects the settings for an infected-file notice through chained setters, then either shows
 * InfectedFileDialog or, when the file is marked as not infected, skips the dialog and hands a
 * result straight to InfectedFileDialogViewModel. A type setter must run before showing, because
 * each one fills in the message text, and some also change the confirm-button title or hide the
 * bottom button. The setters overwrite the same fields, so when several are chained the last one
 * wins.
 */
package brisanex

import androidx.fragment.app.FragmentActivity
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialog
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel

class InfectedFileDialogBuilder(private val activity: FragmentActivity) {
    private var dismiss = true
    private var showBottomButton = true
    private var infected = true
    /**
     * Stays null until a type setter runs, and showWithPayload refuses to proceed without it.
     */
    private var message: String? = null
    /**
     * Confirm-button title. It holds the platform OK string unless setTypeDeleteWithCancel,
     * setFileName or setTypeReplace swaps in a delete or replace label.
     */
    private var full = activity.getString(android.R.string.ok)
    private var receiverId: String? = null

    fun setDismiss(dismiss: Boolean): InfectedFileDialogBuilder {
        this.dismiss = dismiss
        return this
    }

    fun setTypeAlert(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_alert_text)
        showBottomButton = false
        return this
    }

    fun setTypeShared(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_share_alert_text)
        showBottomButton = false
        return this
    }

    fun setTypeDeleteWithCancel(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_alert_text_copy)
        full = activity.getString(R.string.infected_file_button_delete)
        return this
    }

    /**
     * Unlike the parameterless type setters, this one formats the file name into the message. It
     * leaves showBottomButton untouched, so the bottom button stays shown unless an earlier setter
     * hid it.
     */
    fun setFileName(fileName: String): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_alert_netural_text, fileName)
        full = activity.getString(R.string.infected_file_button_delete)
        return this
    }

    fun setTypeReplace(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_dialog_text)
        full = activity.getString(R.string.infected_file_dialog_button_replace)
        return this
    }

    fun setInfected(infected: Boolean): InfectedFileDialogBuilder {
        this.infected = infected
        return this
    }

    fun setTypeInfo(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_alert_text)
        showBottomButton = false
        return this
    }

    fun setTypeRemoved(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_dialog_removed_text)
        showBottomButton = false
        return this
    }

    fun setTypeUnlink(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.unlink_infected_file_dialog_text)
        showBottomButton = false
        return this
    }

    fun setTypeCancelOnly(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_alert_text)
        showBottomButton = false
        return this
    }

    fun setTypeMoveAway(): InfectedFileDialogBuilder {
        message = activity.getString(R.string.infected_file_dialog_text)
        showBottomButton = false
        return this
    }

    fun setReceiverId(receiverId: String): InfectedFileDialogBuilder {
        this.receiverId = receiverId
        return this
    }

    fun show() = showWithPayload()

    fun showWithPayload(payload: Serializable? = null) {
        // check throws IllegalStateException with this message when no type setter was called.
        check(message != null) { "Infected dialog type not selected" }

        if (infected) {
            InfectedFileDialog.showDialog(
                activity = activity,
                message = message!!,
                payload = payload,
                showDismissButton = showBottomButton,
                dismissOnChangeOrientation = dismiss,
                receiverId = receiverId,
                confirmButtonTitle = full,
            )
        } else {
            // No dialog appears on this path. The result is delivered as if the dialog had been
            // answered, carrying infected = false plus the same receiver ID and payload the dialog
            // would have received.
            InfectedFileDialogViewModel.obtain(activity).onResult(
                FileShareItem.ReceiverEntryAlt(
                    receiverId = receiverId,
                    infected = false,
                    payload = payload,
                )
            )
        }
    }
}
