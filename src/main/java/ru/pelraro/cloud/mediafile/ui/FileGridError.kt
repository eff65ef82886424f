/*
 * Shows an error message as one text inside a full-width column that scrolls vertically. The text
 * carries a test tag for UI tests and takes its style from the cloud text styles provided through
 * composition. Its color is left unspecified, so the style's own color applies.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun FileGridError(errorMessage: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.testTag("file_grid_error_text"),
            text = errorMessage,
            color = Color.Unspecified,
            style = LocalCloudTextStyles.current.errorTextStyle(),
        )
    }
}
