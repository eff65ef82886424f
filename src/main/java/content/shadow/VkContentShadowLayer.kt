/*
 * Describes one shadow layer, enabled by default, with its color, offset, blur and spread, checked
 * on construction.
 */
package content.shadow

import androidx.annotation.ColorInt

data class VkContentShadowLayer(
    val enabled: Boolean = true,
    @ColorInt val color: Int,
    val offsetX: Float,
    val offsetY: Float,
    val blurRadius: Float,
    val spread: Float,
) {
    /**
     * Throws IllegalArgumentException for NaN or infinite values and for a negative blur or
     * spread.
     */
    init {
        require(offsetX.isFinite()) { "Content shadow offset X must be finite" }
        require(offsetY.isFinite()) { "Content shadow offset Y must be finite" }
        require(blurRadius.isFinite() && blurRadius >= 0F) {
            "Content shadow blur radius must be finite and non-negative"
        }
        require(spread.isFinite() && spread >= 0F) {
            "Content shadow spread must be finite and non-negative"
        }
    }
}
