/*
 * Provides four Field2 presets, each forwarding a background color and three translucent border
 * colors, named plain, Active and Hover, into the Field2 constructor by name. In every preset the
 * alpha bytes keep the order Active above Hover above plain. For example, createTertiary has 0x5B
 * = 91, then 0x3D = 61, then 0x1E = 30.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object TextFieldDefaults2 {
    /**
     * create and createAlternate share fieldBackground 0xFFDDFF00. Their borders differ: here they
     * are white-based, with plain alpha 0x0F = 15, about 6%, while createAlternate's are
     * 0x333333-based with plain alpha 0x0A = 10, about 4%.
     */
    fun create(
        fieldBackground: Color = Color(0xFFDDFF00),
        fieldBorderAlpha: Color = Color(0x0FFFFFFF),
        fieldBorderAlphaActive: Color = Color(0x33FFFFFF),
        fieldBorderAlphaHover: Color = Color(0x28FFFFFF),
    ) = Field2(
        fieldBackground = fieldBackground,
        fieldBorderAlpha = fieldBorderAlpha,
        fieldBorderAlphaActive = fieldBorderAlphaActive,
        fieldBorderAlphaHover = fieldBorderAlphaHover,
    )

    fun createAlternate(
        fieldBackground: Color = Color(0xFFDDFF00),
        fieldBorderAlpha: Color = Color(0x0A333333),
        fieldBorderAlphaActive: Color = Color(0x5B333333),
        fieldBorderAlphaHover: Color = Color(0x3D333333),
    ) = Field2(
        fieldBackground = fieldBackground,
        fieldBorderAlpha = fieldBorderAlpha,
        fieldBorderAlphaActive = fieldBorderAlphaActive,
        fieldBorderAlphaHover = fieldBorderAlphaHover,
    )

    /**
     * Compared with the first pair, createSecondary and createTertiary change the background and
     * raise the plain border alpha to 0x1E = 30, about 12%. createSecondary keeps create's Active
     * and Hover alpha bytes, and createTertiary keeps createAlternate's.
     */
    fun createSecondary(
        fieldBackground: Color = Color(0xFF232324),
        fieldBorderAlpha: Color = Color(0x1EFFFFFF),
        fieldBorderAlphaActive: Color = Color(0x33FFFFFF),
        fieldBorderAlphaHover: Color = Color(0x28FFFFFF),
    ) = Field2(
        fieldBackground = fieldBackground,
        fieldBorderAlpha = fieldBorderAlpha,
        fieldBorderAlphaActive = fieldBorderAlphaActive,
        fieldBorderAlphaHover = fieldBorderAlphaHover,
    )

    fun createTertiary(
        fieldBackground: Color = Color(0xFFF2F3F5),
        fieldBorderAlpha: Color = Color(0x1E000000),
        fieldBorderAlphaActive: Color = Color(0x5B000000),
        fieldBorderAlphaHover: Color = Color(0x3D000000),
    ) = Field2(
        fieldBackground = fieldBackground,
        fieldBorderAlpha = fieldBorderAlpha,
        fieldBorderAlphaActive = fieldBorderAlphaActive,
        fieldBorderAlphaHover = fieldBorderAlphaHover,
    )
}
