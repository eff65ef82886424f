/*
 * Shows a modal bottom card with one recognition cell (a title, a description and a switch)
 * followed by a save button. No state lives here. The switch shows whatever checked value the
 * caller passes, and a toggle only reports the new value through onCheckedChange. The caller must
 * pass that value back for the switch to move. Saving and dismissing are forwarded unchanged, and
 * fixed test tags let UI tests find each element.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalBottomCard
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * onSave takes no argument, so the value saved is whatever the caller last stored from
 * onCheckedChange.
 */
@Composable
fun RecognitionSettingsSheet(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit
) {
    CloudModalBottomCard(
        title = stringResource(R.string.documents_recognition_settings_title),
        onDismiss = onDismiss
    ) {
        RecognitionCell(checked = checked, onCheckedChange = onCheckedChange)
        // Padding covers only the start, top and end, so the button sits 16dp below the cell and
        // nothing is added beneath it.
        CloudLargeTextButton(
            text = stringResource(R.string.documents_recognition_save),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .testTag(DOCUMENTS_RECOGNITION_SAVE_TEST_TAG),
            onClick = onSave
        )
    }
}

@Composable
private fun RecognitionCell(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val colors = LocalCloudColors.current
    val textStyles = LocalCloudTextStyles.current

    // Modifier order sets the layout. The first 8dp horizontal padding comes before the
    // background, so it acts as an outside margin. The 4dp vertical padding, 44dp minimum height
    // and 16dp horizontal padding come after it and fall inside the tinted card, which is
    // therefore at least 44 plus 2 times 4, or 52dp, tall.
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .background(
                color = colors.background.cell,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 4.dp)
            .heightIn(min = 44.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width left after the switch and the 12dp gap, so
        // long text wraps instead of pushing the switch aside.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.documents_recognition_title),
                modifier = Modifier.testTag(DOCUMENTS_RECOGNITION_TITLE_TEST_TAG),
                color = colors.text.primary,
                style = textStyles.headline1
            )
            Text(
                text = stringResource(R.string.documents_recognition_description),
                modifier = Modifier.testTag(DOCUMENTS_RECOGNITION_DESCRIPTION_TEST_TAG),
                color = colors.text.secondary,
                style = textStyles.subheadRegular
            )
        }

        RecognitionSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.testTag(DOCUMENTS_RECOGNITION_SWITCH_TEST_TAG)
        )
    }
}

/**
 * UI tests locate elements by these exact strings, so changing a value changes what those tests
 * must look up.
 */
private const val DOCUMENTS_RECOGNITION_SAVE_TEST_TAG = "documents-recognition-save"
private const val DOCUMENTS_RECOGNITION_TITLE_TEST_TAG = "documents-recognition-title"
private const val DOCUMENTS_RECOGNITION_DESCRIPTION_TEST_TAG = "documents-recognition-description"
private const val DOCUMENTS_RECOGNITION_SWITCH_TEST_TAG = "documents-recognition-switch"
