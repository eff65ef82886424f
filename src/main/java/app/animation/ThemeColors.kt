/*
 * Picks fixed color ints by theme: one color, or a three-color list whose ends match.
 */
package app.animation

object ThemeColors {

    fun selectColor(isDark: Boolean): Int = when {
        isDark -> 0xCC1A1A1A.toInt()
        else -> 0xCCA1A1A1.toInt()
    }

    fun selectColors(isDark: Boolean): List<Int> = when {
        isDark -> listOf(0x4D666666, 0x1A666666, 0x4D666666)
        else -> listOf(0x4DBFBFBF, 0x1ABFBFBF, 0x4DBFBFBF)
    }
}
