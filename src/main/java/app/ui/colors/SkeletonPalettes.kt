/*
 * Builds the two-color skeleton pair, a from and a to color, for the default, light, dark and
 * high-contrast variants. Each comes from defaulted parameters that callers may override by name,
 * and SkeletonPalettes exposes default-only versions.
 */
@file:Suppress("MagicNumber", "FunctionMaxLength")

package app.ui.colors

import androidx.compose.ui.graphics.Color

fun createSkeletonPalette(
    skeletonFrom: Color = Color(0xFF1B1B1B),
    skeletonTo: Color = Color(0xFF262626)
): Skeleton {
    return Skeleton(skeletonFrom, skeletonTo)
}

/**
 * Shares skeletonFrom with the high-contrast set; only skeletonTo differs.
 */
fun createSkeletonPaletteLight(
    skeletonFrom: Color = Color(0xFFF5F5F5),
    skeletonTo: Color = Color(0xFFEBEBEB)
): Skeleton {
    return Skeleton(skeletonFrom, skeletonTo)
}

fun createSkeletonPaletteDark(
    skeletonFrom: Color = Color(0xFF232324),
    skeletonTo: Color = Color(0xFF2C2D2E)
): Skeleton {
    return Skeleton(skeletonFrom, skeletonTo)
}

fun createSkeletonPaletteHighContrast(
    skeletonFrom: Color = Color(0xFFF5F5F5),
    skeletonTo: Color = Color(0xFFE1E3E6)
): Skeleton {
    return Skeleton(skeletonFrom, skeletonTo)
}

object SkeletonPalettes {
    /**
     * Fully qualified, since an unqualified call would bind to this member and recurse.
     */
    fun createSkeletonPalette() = app.ui.colors.createSkeletonPalette()
    fun createSkeletonPaletteLight() = app.ui.colors.createSkeletonPaletteLight()
    fun createSkeletonPaletteDark() = app.ui.colors.createSkeletonPaletteDark()
    fun createSkeletonPaletteHighContrast() = app.ui.colors.createSkeletonPaletteHighContrast()
}
