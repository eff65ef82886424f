/*
 * Asks the user to allow the autoupload permissions with an alert dialog holding a title, a
 * description, and confirm and dismiss buttons, themed by the dark-theme flag. Each button only
 * invokes the callback it is given, so the caller decides what confirming or dismissing does.
 */
package permissionsrationale.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import app.welritec.resources.PermissionsStrings
import theme2.AppTheme

class AutouploadAllPermissionsRationaleDialog(
    private val isDarkThemeEnabled: Boolean,
) : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // All strings come from stringResource during composition, so they follow the current
        // configuration's locale.
        AppTheme(isDarkThemeEnabled) {
            CloudAlertDialog(
                title = stringResource(PermissionsStrings.autouploadRationaleTitle),
                text = stringResource(PermissionsStrings.autouploadRationaleDescription),
                confirmButton = DialogButton(
                    stringResource(PermissionsStrings.rationaleConfirm),
                    onConfirm,
                ),
                dismissButton = DialogButton(
                    stringResource(PermissionsStrings.rationaleDismiss),
                    onDismiss,
                ),
            )
        }
    }
}
