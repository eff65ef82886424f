/*
 * Compose toolbar buttons: toolbarButton resolves a string resource and hands off to toolbarText,
 * which draws a medium text button with the theme's toolbar shape and 8 dp padding on every side.
 * Both default to neutral secondary colors and a click that does nothing.
 */
package app.toolbar

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

@SuppressLint("ComposeModifierMissing")
@Composable
fun toolbarButton(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    colors: CloudButtonColors = CloudButtonAppearance.neutralSecondary(),
    onClick: () -> Unit = {}
) {
    // Only the text is resolved here; modifier, colors and onClick pass through unchanged, so both
    // functions render identically for the same string.
    toolbarText(
        modifier = modifier,
        text = stringResource(textResId),
        colors = colors,
        onClick = onClick,
    )
}

@SuppressLint("ComposeModifierMissing")
@Composable
fun toolbarText(
    modifier: Modifier = Modifier,
    text: String,
    colors: CloudButtonColors = CloudButtonAppearance.neutralSecondary(),
    onClick: () -> Unit = {}
) {
    // The shape is read from LocalCloudShapes.current, so a provider higher in the tree changes
    // every toolbar button shape without touching callers.
    CloudMediumTextButton(
        modifier = modifier,
        shape = LocalCloudShapes.current.toolbarButtonShape,
        appearance = colors,
        padding = PaddingValues(8.dp),
        onClick = onClick,
        text = text
    )
}
