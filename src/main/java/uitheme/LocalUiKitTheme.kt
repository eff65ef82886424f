package uitheme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

/**
 * UI-kit colours read from the cloud palette in force.
 */
class UiKitColors(
    val backgroundPage: Color,
    val accentPrimary: Color,
    val buttonChatPrimary: Color,
)

class UiKitTheme(val colors: UiKitColors)

object LocalUiKitTheme {
    val current: UiKitTheme
        @Composable
        @ReadOnlyComposable
        get() {
            val cloudColors = LocalCloudColors.current
            return UiKitTheme(
                colors = UiKitColors(
                    backgroundPage = cloudColors.background.primary,
                    accentPrimary = cloudColors.icon.accent,
                    buttonChatPrimary = cloudColors.icon.accent,
                ),
            )
        }
}
