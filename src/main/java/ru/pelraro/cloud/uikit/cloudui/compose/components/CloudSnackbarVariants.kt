package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/** Snackbar with a text only. */
@Composable
fun CloudSnackbarWithText(text: String) {
    CloudSnackbar(text = text)
}

/** Snackbar with a sized icon before the text. */
@Composable
fun CloudSnackbarWithIcon(text: String, icon: Pair<ImageVector, Dp>, tint: Color = Color.White) {
    CloudSnackbar(text = text, icon = icon, color = tint, content = {})
}

/** Snackbar with an icon of the default size before the text. */
@Composable
fun CloudSnackbarWithVectorIcon(title: String, icon: ImageVector, iconTint: Color = Color.White) {
    CloudSnackbar(text = title, icon = icon, color = iconTint)
}

/** Snackbar with a text and an action button. */
@Composable
fun CloudSnackbarWithButton(text: String, buttonText: String, onActionClick: () -> Unit = {}) {
    CloudSnackbar(text = text, buttonText = buttonText, onButtonClick = onActionClick)
}

/** Snackbar with a sized icon, a text and an action button. */
@Composable
fun CloudSnackbarWithIconAndButton(
    text: String,
    icon: Pair<ImageVector, Dp>,
    iconTint: Color = Color.White,
    buttonText: String,
    onActionClick: () -> Unit = {},
) {
    CloudSnackbar(text = text, icon = icon, color = iconTint, buttonText = buttonText, onButtonClick = onActionClick)
}
