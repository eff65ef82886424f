/*
 * Holds the two main theme colours, the accent and its contrast, and exposes them under the role
 * names screens read. The companion factories build the light and dark instances. Equality and
 * hashing cover only the two stored colours, so the composable getters, which read the current
 * palette, never affect comparison.
 */
package app.cloud.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.*

class CloudMainColors(
    val colorAccent: Color,
    val colorContrast: Color
) {
    val primary: Color get() = colorAccent
    val main: Color get() = colorAccent
    val onPrimary: Color get() = colorContrast
    // Modal-card description and destructive-row text (albums TripAlbumDialogs): the text palette's secondary and negative tokens,
    // as the twin UserAlbumDialogs passes text.secondary / text.negative; read from the current palette (no stored field).
    val descriptionText: Color
        // This reads LocalCloudColors, so it can only be called during composition. The result
        // follows the palette of the nearest provider, not the fields of this instance.
        @Composable get() = LocalCloudColors.current.text.secondary
    val negative: Color
        @Composable get() = LocalCloudColors.current.text.negative

    companion object {
        fun lightColors() = CloudMainColors(
            colorAccent = Colors.accentLight,
            colorContrast = Colors.contrastLight
        )

        fun darkColors() = CloudMainColors(
            colorAccent = Colors.accentDark,
            colorContrast = Colors.contrastDark
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudMainColors) return false

        if (colorAccent != other.colorAccent) return false
        if (colorContrast != other.colorContrast) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colorAccent.hashCode()
        result = 31 * result + colorContrast.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudMainColors(colorAccent=${colorAccent}, colorContrast=${colorContrast})"
    }
}
