package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors
import app.cloud.colors.CloudIconColors
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

/**
 * The cloud colours read by role group (fills, icons), from the locals CloudTheme provides.
 */
object LocalCloudPalette {
    val current: CloudPalette
        @Composable
        @ReadOnlyComposable
        get() = CloudPalette(LocalCloudColors.current)
}

class CloudPalette(private val c: CloudColors) {
    val fills: Fills get() = Fills(c)
    val icons: CloudIconColors get() = c.icons

    /** Fills drawn under content: the background tokens of the same role. */
    class Fills(private val c: CloudColors) {
        val overlay: Color get() = c.background.overlay
        val accent: Color get() = c.background.accent
    }
}
