package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Lambda for drawing the text of the delete dialog
 */
internal val DialogTextLambda: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.story_dialog_confirm_delete_title),
        style = LocalCloudTextStyles.current.body
    )
}
