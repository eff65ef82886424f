/*
 * Builds WriteColorScheme values from an icon color and three input colors for background, border
 * and a border alpha role. Each of the four factories forwards its parameters by name to
 * WriteColorScheme unchanged, and the object keeps no state. The defaults come in two base sets.
 * createWriteBarColors and createLightWriteBarColors share the icon, background and border
 * defaults, and createDarkWriteBarColors and createHoverWriteBarColors share another set.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object WriteBarColors {
    /**
     * writeBarInputBorderAlpha defaults to a fully opaque value with alpha 0xFF, both here and in
     * createDarkWriteBarColors.
     */
    fun createWriteBarColors(
        writeBarIcon: Color = Color(0xFF76787A),
        writeBarInputBackground: Color = Color(0xFF2C2D2E),
        writeBarInputBorder: Color = Color(0xFF2C2D2E),
        writeBarInputBorderAlpha: Color = Color(0xFFDDFF00)
    ): WriteColorScheme {
        return WriteColorScheme(
            writeBarIcon = writeBarIcon,
            writeBarInputBackground = writeBarInputBackground,
            writeBarInputBorder = writeBarInputBorder,
            writeBarInputBorderAlpha = writeBarInputBorderAlpha
        )
    }

    fun createDarkWriteBarColors(
        writeBarIcon: Color = Color(0xFF3F8AE0),
        writeBarInputBackground: Color = Color(0xFFF2F3F5),
        writeBarInputBorder: Color = Color(0xFFE1E3E6),
        writeBarInputBorderAlpha: Color = Color(0xFFDDFF00)
    ): WriteColorScheme {
        return WriteColorScheme(
            writeBarIcon = writeBarIcon,
            writeBarInputBackground = writeBarInputBackground,
            writeBarInputBorder = writeBarInputBorder,
            writeBarInputBorderAlpha = writeBarInputBorderAlpha
        )
    }

    /**
     * This differs from createWriteBarColors only in writeBarInputBorderAlpha, 0xCCFFFFFF, which
     * is white at 204/255 or 80% opacity.
     */
    fun createLightWriteBarColors(
        writeBarIcon: Color = Color(0xFF76787A),
        writeBarInputBackground: Color = Color(0xFF2C2D2E),
        writeBarInputBorder: Color = Color(0xFF2C2D2E),
        writeBarInputBorderAlpha: Color = Color(0xCCFFFFFF)
    ): WriteColorScheme {
        return WriteColorScheme(
            writeBarIcon = writeBarIcon,
            writeBarInputBackground = writeBarInputBackground,
            writeBarInputBorder = writeBarInputBorder,
            writeBarInputBorderAlpha = writeBarInputBorderAlpha
        )
    }

    /**
     * This differs from createDarkWriteBarColors only in writeBarInputBorderAlpha, 0x14000000,
     * which is black at about 8% opacity.
     */
    fun createHoverWriteBarColors(
        writeBarIcon: Color = Color(0xFF3F8AE0),
        writeBarInputBackground: Color = Color(0xFFF2F3F5),
        writeBarInputBorder: Color = Color(0xFFE1E3E6),
        writeBarInputBorderAlpha: Color = Color(0x14000000)
    ): WriteColorScheme {
        return WriteColorScheme(
            writeBarIcon = writeBarIcon,
            writeBarInputBackground = writeBarInputBackground,
            writeBarInputBorder = writeBarInputBorder,
            writeBarInputBorderAlpha = writeBarInputBorderAlpha
        )
    }
}
