/*
 * Builds the manage-external-storage alert as a CloudAlertDialog whose title, message and two
 * button labels come from Strings; unlike the storage-access dialog, it wraps itself in no theme.
 */
package dialogconfig

import androidx.compose.runtime.Composable
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import permissions.Strings
import androidx.compose.ui.res.stringResource as loadString

class ManageExternalStoragePermissionDialog : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // Confirm and dismiss only forward to the callbacks handed to Content.
        CloudAlertDialog(
            title = loadString(Strings.title_manage_external_storage_required),
            text = loadString(Strings.message_manage_external_storage_required),
            confirmButton = DialogButton(loadString(Strings.title_manage_external_storage_go_to_settings), onConfirm),
            dismissButton = DialogButton(loadString(Strings.title_manage_external_storage_close), onDismiss)
        )
    }
}
