/*
 * Shows the storage-access alert inside AppTheme, so its look follows a dark-theme flag given at
 * construction; its labels come from Strings and its buttons call back to onConfirm and onDismiss.
 */
package dialogconfig

import androidx.compose.runtime.Composable
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import permissions.Strings
import androidx.compose.ui.res.stringResource as loadString
import theme2.AppTheme

/**
 * The flag is fixed per instance, so showing the other theme takes a new dialog.
 */
class StorageAccessPermissionsDialog(
    private val darkThemeEnabled: Boolean,
) : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // AppTheme receives the stored flag on every composition.
        AppTheme(darkThemeEnabled) {
            CloudAlertDialog(
                title = loadString(Strings.title_storage_change_access_failure),
                text = loadString(Strings.message_storage_change_access),
                confirmButton = DialogButton(loadString(Strings.title_storage_change_access), onConfirm),
                dismissButton = DialogButton(loadString(Strings.title_storage_change_access_deny), onDismiss)
            )
        }
    }
}
