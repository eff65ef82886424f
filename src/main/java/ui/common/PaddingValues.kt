/*
 * Pixel padding for each side. The two-argument form mirrors, so (8, 4) gives left 8, top 4, right
 * 8, bottom 4.
 */
package ui.common

import androidx.annotation.Px

data class PaddingValues(
    @Px val left: Int = 0,
    @Px val top: Int = 0,
    @Px val right: Int = 0,
    @Px val bottom: Int = 0
) {
    constructor(@Px horizontal: Int = 0, @Px vertical: Int = 0) : this(horizontal, vertical, horizontal, vertical)
}
