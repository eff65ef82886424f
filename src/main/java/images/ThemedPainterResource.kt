package images

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import theme2.localDarkTheme

/** Painter of [darkId] under the app's dark theme, else of [lightId]. */
@Composable
fun themedPainterResource(@DrawableRes lightId: Int, @DrawableRes darkId: Int): Painter =
    painterResource(if (localDarkTheme.current) darkId else lightId)
