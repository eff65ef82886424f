/*
 * Shows the notification-permission rationale as a CloudAlertDialog, resolving its four texts
 * through stringResource on each composition so that they follow the current resources.
 */
package dialogconfig

import androidx.compose.runtime.Composable
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import permissions.Strings
import androidx.compose.ui.res.stringResource as loadString

class NotificationsPermissionsRationaleDialog : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // The confirm button passes straight to onConfirm and the dismiss button to onDismiss; the
        // dialog keeps no state between calls.
        CloudAlertDialog(
            title = loadString(Strings.title_not_notification_permission_rationale),
            text = loadString(Strings.message_not_notification_permission_rationale),
            confirmButton = DialogButton(loadString(Strings.title_notification_permission_go_to_settings), onConfirm),
            dismissButton = DialogButton(loadString(Strings.title_notification_permission_close), onDismiss)
        )
    }
}
