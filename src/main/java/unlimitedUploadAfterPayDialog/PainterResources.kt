package unlimitedUploadAfterPayDialog

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource as composePainter

/** Composable readers of the app's drawable resources, by the names its code uses. */
object PainterResources {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = composePainter(id)

    @Composable
    fun load(@DrawableRes id: Int): Painter = composePainter(id)
}
