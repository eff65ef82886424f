/*
 * Renders a camera-permission alert through CloudAlertDialog, reading every label from Strings on
 * each composition; the confirm button runs onConfirm and the dismiss button runs onDismiss, so
 * what each button does is left to the caller.
 */
package dialogconfig

import androidx.compose.runtime.Composable
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import permissions.Strings
import androidx.compose.ui.res.stringResource as loadString

class CameraAccessPermissionsDialog : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        CloudAlertDialog(
            title = loadString(Strings.title_camera_permissions_required),
            text = loadString(Strings.message_camera_permissions_required),
            confirmButton = DialogButton(loadString(Strings.title_camera_permissions_go_to_settings), onConfirm),
            dismissButton = DialogButton(loadString(Strings.title_camera_permissions_close), onDismiss)
        )
    }
}
