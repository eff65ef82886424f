package res

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource as composePainter

/** Composable reader of the app's drawable resources, by the name its code uses. */
object PainterResources {
    @Composable
    fun painterResource(@DrawableRes id: Int): Painter = composePainter(id)
}
