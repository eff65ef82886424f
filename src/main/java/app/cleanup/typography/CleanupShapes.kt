/*
 * Groups the corner shapes used across the cleanup UI into one value, built by defaults(). All
 * shapes are rounded rectangles. The three section shapes share one radius: the top section rounds
 * only its bottom corners and the bottom section only its top corners, so stacked sections join
 * flat at their shared edges. The short accessors return the same objects as the fields they
 * alias.
 */
package app.cleanup.typography

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Design Tokens: Centralized corner-radius and shape definitions.
 */
data class CleanupShapes(
    // Main Shell Shapes
    val sectionShape: Shape,
    val topSectionShape: Shape,         // First section with only bottom-corner rounding
    val bottomSectionShape: Shape,      // Last section with only top-corner rounding
    val actionButtonShape: Shape,
    val actionCellShape: Shape,
    val actionCellIconShape: Shape,

    // Banner Shapes
    val bannerShape: Shape,
    val bannerButtonShape: Shape,       // Buttons in banners
    val snackbarShape: Shape,
    val infoBannerShape: Shape,
    val navButtonShape: Shape,

    // Interactive Shapes
    val linkShape: Shape,

    // Content Shapes
    val previewItemShape: Shape,
    val pickerItemShape: Shape,
    val dialogShape: Shape,
) {
    /**
     * These aliases return the field's own Shape, so a copy() that changes sectionShape,
     * snackbarShape or actionCellShape also changes what the alias returns.
     */
    val section get() = sectionShape
    val snackbar get() = snackbarShape
    val cell get() = actionCellShape
    /**
     * Returns navButtonShape, not actionButtonShape or bannerButtonShape, even though all three
     * are button shapes.
     */
    fun buttonShape() = navButtonShape

    companion object {
        /**
         * Each call builds a new instance.
         */
        fun defaults(): CleanupShapes {
            // Only the three section shapes use this radius; every other shape has its own literal
            // value, so changing it leaves those untouched.
            val cornerRadius = 24.dp
            return CleanupShapes(
                sectionShape = RoundedCornerShape(cornerRadius),
                topSectionShape = RoundedCornerShape(
                    bottomStart = cornerRadius,
                    bottomEnd = cornerRadius,
                ),
                bottomSectionShape = RoundedCornerShape(
                    topStart = cornerRadius,
                    topEnd = cornerRadius,
                ),
                actionButtonShape = RoundedCornerShape(12.dp),
                actionCellShape = RoundedCornerShape(16.dp),
                actionCellIconShape = RoundedCornerShape(10.dp),
                bannerShape = RoundedCornerShape(20.dp),
                bannerButtonShape = RoundedCornerShape(8.dp),
                snackbarShape = RoundedCornerShape(16.dp),
                infoBannerShape = RoundedCornerShape(16.dp),
                navButtonShape = RoundedCornerShape(16.dp),
                linkShape = RoundedCornerShape(8.dp),
                previewItemShape = RoundedCornerShape(12.dp),
                pickerItemShape = RoundedCornerShape(6.dp),
                dialogShape = RoundedCornerShape(12.dp),
            )
        }
    }
}
