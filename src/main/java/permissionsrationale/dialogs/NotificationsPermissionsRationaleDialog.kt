/*
 * Explains why notification permissions are needed with an alert dialog showing a title,
 * description and two buttons, drawn inside the app theme chosen by the dark-theme flag. Confirm
 * and dismiss just run the callbacks passed to Content, leaving the resulting action to the
 * caller.
 */
package permissionsrationale.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import app.welritec.resources.PermissionsStrings
import theme2.AppTheme

class NotificationsPermissionsRationaleDialog(
    private val isDarkThemeEnabled: Boolean,
) : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // The button labels are the same rationale strings used for the other permission dialogs;
        // only the title and description differ.
        AppTheme(isDarkThemeEnabled) {
            CloudAlertDialog(
                title = stringResource(PermissionsStrings.notificationsRationaleTitle),
                text = stringResource(PermissionsStrings.notificationsRationaleDescription),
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
