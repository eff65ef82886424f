/*
 * Holds one blur-material colour and builds its light and dark sets from theme tokens; light() and
 * dark() differ only in which token they pass. Equality, hashing and toString all read that single
 * colour, so two instances with the same colour compare equal.
 */
package app.cloud.colors

import androidx.compose.ui.graphics.Color
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.blurColorBlurSystemThinMaterial
import ru.pelraro.cloud.uikit.cloudui.compose.blurColorBlurSystemThinMaterialDark

// region Blur Colors Object
class CloudBlurColors(
    internal val colorBlurSystemThinMaterial: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudBlurColors) return false

        if (colorBlurSystemThinMaterial != other.colorBlurSystemThinMaterial) return false

        return true
    }

    override fun hashCode(): Int {
        return colorBlurSystemThinMaterial.hashCode()
    }

    override fun toString(): String {
        return "CloudBlurColors(colorBlurSystemThinMaterial=$colorBlurSystemThinMaterial)"
    }

    companion object {
        fun light() = CloudBlurColors(
            colorBlurSystemThinMaterial = Colors.blurColorBlurSystemThinMaterial
        )

        /**
         * The dark set takes the Dark-suffixed token, while light() takes the unsuffixed one.
         */
        fun dark() =
            CloudBlurColors(colorBlurSystemThinMaterial = Colors.blurColorBlurSystemThinMaterialDark)
    }
}
// endregion
