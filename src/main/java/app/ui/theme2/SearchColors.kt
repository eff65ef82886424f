package app.ui.theme2

import app.cloud.colors.CloudColors

/**
 * Groups the color sets for search screens into one value provided through localSearchColors.
 */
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

    companion object {
        /**
         * Only required fields are filled from the palette; every defaulted color keeps its fixed
         * value even when the palette changes.
         */
        fun createDefault(): SearchColors {
            // Read once, so all groups below come from the same palette snapshot.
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
                    colorIconBackground = palette.background.colorBackgroundSecondary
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
