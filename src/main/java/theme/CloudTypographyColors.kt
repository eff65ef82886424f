package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

/** The text colours and the card colour behind them, read from the colours CloudTheme provides. */
object LocalCloudTypographyColors {
    val current: CloudTypographyColors
        @Composable
        @ReadOnlyComposable
        get() = CloudTypographyColors(LocalCloudColors.current)
}

class CloudTypographyColors(private val colors: CloudColors) {
    val textPrimary: Color get() = colors.text.primary
    val textSecondary: Color get() = colors.text.secondary
    val cardBackground: Color get() = colors.background.card
}
