package ru.pelraro.cloud.stories.ui.story_viewer.ctas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Lambda for drawing text inside of the cancel button
 */
internal val CancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(id = R.string.story_dialog_cancel_delete_button),
        style = LocalCloudTextStyles.current.button
    )
}
