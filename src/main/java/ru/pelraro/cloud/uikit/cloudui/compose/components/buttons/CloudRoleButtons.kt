package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import fenvono.LocalCloudShapes

/**
 * Full-width action button of a destructive step: the loading button in the given colours, its
 * label drawn in [textColor].
 */
@Composable
fun PrimaryDangerButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    paddings: PaddingValues,
    colors: CloudButtonColors,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    CloudLoadingButton(
        modifier = modifier,
        shape = LocalCloudShapes.current.button,
        text = text,
        textStyle = textStyle,
        padding = paddings,
        colors = colors.copy(content = textColor),
        loading = loading,
        onClick = onClick,
    )
}

/**
 * The secondary choice beside a primary button: the large text button in the given colours.
 */
@Composable
fun SecondaryDefaultButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: CloudButtonColors,
    onClick: () -> Unit,
) {
    CloudButton(
        modifier = modifier,
        text = text,
        appearance = colors,
        onClick = onClick,
    )
}
