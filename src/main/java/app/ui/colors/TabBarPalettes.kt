/*
 * Builds the one-color tab bar palette, the inactive tab text color, for the default, light, dark
 * and high-contrast variants, each overridable by name; TabBarPalettes gives default-only calls.
 */
@file:Suppress("MagicNumber", "FunctionMaxLength")

package app.ui.colors

import androidx.compose.ui.graphics.Color

/**
 * The default and dark sets use the same color, as do light and high contrast.
 */
fun createTabBarPalette(
    tabbarTextInactive: Color = Color(0xFF76787A)
): TabBarPalette {
    return TabBarPalette(tabbarTextInactive)
}

fun createTabBarPaletteLight(
    tabbarTextInactive: Color = Color(0xFF99A2AD)
): TabBarPalette {
    return TabBarPalette(tabbarTextInactive)
}

fun createTabBarPaletteDark(
    tabbarTextInactive: Color = Color(0xFF76787A)
): TabBarPalette {
    return TabBarPalette(tabbarTextInactive)
}

fun createTabBarPaletteHighContrast(
    tabbarTextInactive: Color = Color(0xFF99A2AD)
): TabBarPalette {
    return TabBarPalette(tabbarTextInactive)
}

object TabBarPalettes {
    /**
     * Qualified so it calls the top-level function, not itself.
     */
    fun createTabBarPalette() = app.ui.colors.createTabBarPalette()
    fun createTabBarPaletteLight() = app.ui.colors.createTabBarPaletteLight()
    fun createTabBarPaletteDark() = app.ui.colors.createTabBarPaletteDark()
    fun createTabBarPaletteHighContrast() = app.ui.colors.createTabBarPaletteHighContrast()
}
