package autouploaddialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import dialogs.AbstractComposeDialog
import dialogs.CloudAlertDialog
import dialogs.DialogButton
import ru.pelraro.cloud.R

/**
 * Asks for access to the photos on the device before auto upload starts.
 */
class AutoUploadPermissionsDialog : AbstractComposeDialog() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        CloudAlertDialog(
            title = stringResource(R.string.gallery_allow_access_title),
            text = stringResource(R.string.gallery_allow_access_description),
            confirmButton = DialogButton(stringResource(R.string.ok), onConfirm),
            dismissButton = DialogButton(stringResource(R.string.not_now), onDismiss),
        )
    }

    fun show(fragmentManager: FragmentManager, tag: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        showWithCallbacks(fragmentManager, tag, onConfirm, onDismiss)
    }
}
