/*
 * Builds Transparent state colors, which are a base, an active and a hover color, through four
 * factories that pass their parameters to Transparent unchanged. Every factory defaults the base
 * to Color.Transparent. Each gives active alpha 0x14, which is 20/255 or about 8%, and hover alpha
 * 0x0A, about 4%, so by default active is twice as strong as hover.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object TransparentColors {
    fun createTransparentColors(
        transparent: Color = Color.Transparent,
        transparentActive: Color = Color(0x14000000),
        transparentHover: Color = Color(0x0A000000)
    ): Transparent {
        return Transparent(
            transparent = transparent,
            transparentActive = transparentActive,
            transparentHover = transparentHover
        )
    }

    /**
     * The defaults here match createTransparentColors exactly.
     */
    fun createDarkTransparentColors(
        transparent: Color = Color.Transparent,
        transparentActive: Color = Color(0x14000000),
        transparentHover: Color = Color(0x0A000000)
    ): Transparent {
        return Transparent(
            transparent = transparent,
            transparentActive = transparentActive,
            transparentHover = transparentHover
        )
    }

    /**
     * This uses the same two alphas as the black-based factories, but on the RGB value 0xFFFFFF.
     */
    fun createLightTransparentColors(
        transparent: Color = Color.Transparent,
        transparentActive: Color = Color(0x14FFFFFF),
        transparentHover: Color = Color(0x0AFFFFFF)
    ): Transparent {
        return Transparent(
            transparent = transparent,
            transparentActive = transparentActive,
            transparentHover = transparentHover
        )
    }

    /**
     * This keeps the same two alphas over the RGB value 0x00103D.
     */
    fun createHoverTransparentColors(
        transparent: Color = Color.Transparent,
        transparentActive: Color = Color(0x1400103D),
        transparentHover: Color = Color(0x0A00103D)
    ): Transparent {
        return Transparent(
            transparent = transparent,
            transparentActive = transparentActive,
            transparentHover = transparentHover
        )
    }
}
