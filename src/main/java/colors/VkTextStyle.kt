/*
 * Pairs a Compose TextStyle with an all-caps flag. merge combines two styles, and unscaled merges
 * in a font size and line height passed through unscaledTextSize. It also flags the result, so
 * calling unscaled on that result returns it unchanged.
 */
package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import textsize.unscaledTextSize

data class VkTextStyle(
    val textStyle: TextStyle = TextStyle.Default,
    val isAllCaps: Boolean = false,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    private var computed: Boolean = false

    fun merge(other: VkTextStyle?): VkTextStyle {
        return if (other == null) {
            this
        } else {
            // Values set in other override this style's, and all-caps stays on if either side has
            // it.
            VkTextStyle(
                textStyle = textStyle.merge(other.textStyle),
                isAllCaps = isAllCaps || other.isAllCaps,
            )
        }
    }

    /**
     * Создание VkTextStyle с размером шрифта и высотой строки без масштабирования.
     */
    @Composable
    fun unscaled(): VkTextStyle {
        if (computed) {
            return this
        }

        return merge(
            VkTextStyle(
                textStyle = TextStyle(
                    fontSize = unscaledTextSize(textStyle.fontSize),
                    lineHeight = unscaledTextSize(textStyle.lineHeight),
                )
            )
        ).apply {
            computed = true
        }
    }

    /** The Compose text style this style draws with. */
    fun toTextStyle(): TextStyle = textStyle

    companion object {
        private val defaultInstance = VkTextStyle()

        val default: VkTextStyle
            get() = defaultInstance
    }
}
