package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import typography.CloudTypography
import typography.LocalCloudTypography

/**
 * The cloud theme's colours and typography read as one value, from the locals CloudTheme provides.
 */
object LocalCloudTheme {
    val current: CloudThemeValues
        @Composable
        @ReadOnlyComposable
        get() = CloudThemeValues(LocalCloudColors.current, LocalCloudTypography.current)
}

class CloudThemeValues(cloudColors: CloudColors, val typography: CloudTypography) {
    val colors = Colors(cloudColors)

    class Colors(private val c: CloudColors) {
        val background: Color get() = c.background.primary
        // The thin frame around image tiles (album cards).
        val border: Color get() = c.stroke.colorImageBorderAlpha
    }
}
