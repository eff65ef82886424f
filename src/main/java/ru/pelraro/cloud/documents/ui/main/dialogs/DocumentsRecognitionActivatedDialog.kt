/*
 * Shows a modal card saying that the documents feature is activated. It has a decorative icon
 * above a centered title and description, and a single accent button. Both that button and the
 * dismiss request call onDismiss, so onConfirm is never invoked and the dialog returns no result,
 * which is why its type parameter is Unit.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import app.cloud.colors.LocalCloudColors

internal class DocumentsRecognitionActivatedDialog : HiltComposeModal<Unit>() {

    @Composable
    override fun renderContent(onConfirm: (Unit) -> Unit, onDismiss: () -> Unit) {
        // The theme colors are read once from the composition and used for both the description
        // text and the icon tint.
        val colors = LocalCloudColors.current

        CloudModalCard(
            text = CloudModalCardTextDefaults.center(
                title = stringResource(R.string.documents_triple),
                text = stringResource(R.string.documents_triple_activated_description),
                textColor = colors.text.secondary,
                maxLines = Int.MAX_VALUE,
            ),
            // The only button just closes the dialog
            confirmButton = CloudModalCardButtons.cloudButtonsAccent(
                stringResource(R.string.documents_triple_activated_button),
                onDismiss,
            ),
            dismissRequest = onDismiss,
            topAdditionalContent = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ico_moneybag_clock_72),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
                    tint = colors.icon.color,
                )
            }
        )
    }
}
