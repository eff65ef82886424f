/*
 * Wraps album card content in a clickable, transparent Surface that takes its shape from the
 * theme. The ripple is tinted with the theme's accent colour, and the override reaches only this
 * Surface and its content because it is supplied through a composition local.
 */
package team.vk.cloud.albums.ui

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Surface
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlbumCardWrapper(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    val shape = LocalCloudShapes.current.shape
    // RippleAlpha's arguments are dragged, focused, hovered and pressed, so the hover ripple is
    // half as strong (0.04) as the other three states (0.08).
    val cardRipple = RippleConfiguration(
        color = LocalCloudColors.current.accent.main,
        rippleAlpha = RippleAlpha(0.08f, 0.08f, 0.04f, 0.08f),
    )
    CompositionLocalProvider(LocalRippleConfiguration provides cardRipple) {
        // The transparent colour and zero elevation leave nothing of the Surface visible except
        // its shape clip and ripple, so the caller's content decides the look.
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            color = Color.Transparent,
            elevation = 0.dp,
        ) {
            content.invoke()
        }
    }
}
