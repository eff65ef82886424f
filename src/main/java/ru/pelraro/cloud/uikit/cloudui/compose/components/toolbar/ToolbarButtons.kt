package ru.pelraro.cloud.uikit.cloudui.compose.components.toolbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A text action of a toolbar. */
@Composable
fun ToolbarTextButton(
    textRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = stringResource(textRes))
    }
}

/** The toolbar's "more" (three dots) button that opens its menu. */
@Composable
fun ToolbarMoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
    }
}
