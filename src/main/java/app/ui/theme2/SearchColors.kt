/*
 * Groups six colour sets into the search palette and adds the names search screens read: aliases
 * of the background group, an accent group built from the close-icon background, and a counter
 * built from the secondary background. createDefault copies the needed roles out of
 * CloudColors.current() and renames some of them: the modal inverse background becomes the
 * snackbar colour and colorSceletonFrom becomes the shimmer. Every role it does not pass keeps its
 * constructor default.
 */
package app.ui.theme2

import androidx.compose.ui.graphics.Color
import app.cloud.colors.CloudColors

data class SearchColors(
    val main: MainColors,
    val text: TextColors,
    val icon: IconColors,
    val background: BackgroundColors,
    val stroke: StrokeColors,
    val other: OtherColors
) {
    // Plural name search FiltersBlock reads (backgrounds.filtersBlock): the background group.
    val backgrounds: BackgroundColors get() = background

    // Surface group the search banners read (surface.primary): the background group, as CloudColors.surface.
    val surface: BackgroundColors get() = background

    // Accent group the search banners read (accent.tertiary: the fill of the banner's round close button): the
    // icon group's close-icon background.
    val accent: AccentColors get() = AccentColors(icon.colorIconBackgroundClose)

    /**
     * Holds one colour; each read of accent builds a new instance, because that getter has no
     * backing field.
     */
    class AccentColors(val tertiary: Color)

    // Counter badge group (search MediumCounter's default fill): as CloudBackgroundColors.counter(), the secondary
    // background.
    fun counter(): CounterColors = CounterColors(background.colorBackgroundSecondary)

    /**
     * Exposes its colour through a function rather than a property, so callers write
     * counter().background().
     */
    class CounterColors(private val background: Color) {
        fun background(): Color = background
    }

    companion object {
        /**
         * Each call reads the current cloud palette again and returns a new palette; the icon
         * background takes the cloud secondary background, so it equals
         * background.colorBackgroundSecondary.
         */
        fun createDefault(): SearchColors {
            val palette = CloudColors.current()
            return SearchColors(
                main = MainColors(
                    colorAccent = palette.main.colorAccent,
                    colorContrast = palette.main.colorContrast
                ),
                text = TextColors(
                    colorTextAccent = palette.text.colorTextAccent,
                    colorTextPrimaryNew = palette.text.colorTextPrimary,
                    colorTextSecondaryNew = palette.text.colorTextSecondary,
                    colorTextContrast = palette.text.colorTextContrast
                ),
                icon = IconColors(
                    colorIconBackground = palette.background.colorBackgroundSecondary,
                    colorIconPrimary = palette.icon.colorIconPrimary,
                    colorIconSecondary = palette.icon.colorIconSecondary
                ),
                background = BackgroundColors(
                    colorBackground = palette.background.colorBackground,
                    colorBackgroundSecondary = palette.background.colorBackgroundSecondary,
                    colorSnackbarBackground = palette.background.colorBackgroundModalInverse,
                    colorButtonBackground = palette.background.colorBackgroundSecondaryAlpha
                ),
                stroke = StrokeColors(
                    colorImageBorderAlpha = palette.stroke.colorImageBorderAlpha
                ),
                other = OtherColors(
                    colorOverlayPrimary = palette.other.colorOverlayPrimary,
                    colorShimmer = palette.other.colorSceletonFrom
                )
            )
        }
    }
}
