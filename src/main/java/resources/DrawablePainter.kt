package resources

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * Painter for a drawable resource id (vector or bitmap).
 */
@Composable
fun drawablePainter(@DrawableRes id: Int): Painter = painterResource(id)
