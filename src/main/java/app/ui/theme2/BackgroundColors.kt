package app.ui.theme2

import androidx.compose.ui.graphics.Color

/**
 * Only the first four colors come from the caller; every later color has a fixed default, so it
 * stays the same whatever palette is passed in.
 */
data class BackgroundColors(
    val colorBackground: Color,
    val colorBackgroundSecondary: Color,
    val colorSnackbarBackground: Color,
    val colorButtonBackground: Color,

    val colorButtonBackgroundPressed: Color =  Color(0xFFF3F5F8),
    val colorDelimiterBackground: Color = Color(0x1F00103D),
    val colorBackgroundNoConnectionBanner: Color = Color(0xFFFFE4E9),
    val colorBackgroundTertiary: Color = Color(0xFFF9F9FA),

    val colorSelectedBackground: Color = Color(0xFFE3ECFC),
    val colorGridFileCardBackground: Color = Color(0xFFf0f0f0),
    val colorGridFileTitleBackground: Color = Color(0x33000000),
    val colorGridFileSelectMask: Color = Color(0x1A000000),

    val colorFilterTooltipShadow: Color = Color(0x29000000)
)
{
    // Rounded card of one filter block inside the filters sheet (search FiltersBlock): no own token, so the value of its nearest
    // sibling role, the secondary background that cell groups on a sheet take.
    val filtersBlock: Color get() = colorBackgroundSecondary

    // Primary surface colour (surface.primary): the main background, as CloudBackgroundColors.primary.
    val primary: Color get() = colorBackground

    // Filters bottom sheet surface: the main background; the filter blocks on it take the secondary one (filtersBlock).
    val sheet: Color get() = colorBackground

    // Rounded card of a block on the search screen (history list): the secondary background, as the
    // result blocks (ObjectsBlock, ItemBlock) fill the same card.
    val card: Color get() = colorBackgroundSecondary

    /**
     * Left empty so extension functions can be declared on the companion.
     */
    companion object {

    }
}
