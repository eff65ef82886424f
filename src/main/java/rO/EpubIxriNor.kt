/*
 * Holds the epub reader palette for each reader theme: list item, tab and fast scroll colors plus
 * the tint for each text highlight color. The constructor is private, so code builds instances
 * through the three companion factories, which EpubReaderTheme chooses between and publishes
 * through LocalEpubIxriNor.
 */
package rO

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.accent
import team.vk.viewer.epub.reader.highlight.HighlightColor

/**
 * textHighlighColors holds packed ARGB Ints made by toArgb, not Compose Color values, with entries
 * for RED, GREEN and YELLOW.
 */
data class EpubIxriNor private constructor(
    val listItemSelected: Color,
    val listItemPressed: Color,
    val tabItemBgSelected: Color,
    val tabTextSelected: Color,
    val fastScroll: Color,
    val textHighlighColors: Map<HighlightColor, Int>,
) {

    companion object {

        /**
         * The light palette takes tab text and fast scroll from Colors.accent(), while the dark
         * and sepia factories use fixed literals.
         */
        fun createLightColors(): EpubIxriNor {
            return EpubIxriNor(
                listItemSelected = Color(0xFFF3F3F5),
                listItemPressed = Color(0x1400103D),
                tabItemBgSelected = Color(0x1F005FF9),
                tabTextSelected = Colors.accent(),
                fastScroll = Colors.accent(),
                textHighlighColors = mapOf(
                    HighlightColor.RED to Color(0xCCE64646).toArgb(),
                    HighlightColor.GREEN to Color(0xCC5CBA38).toArgb(),
                    HighlightColor.YELLOW to Color(0xAAFFD400).toArgb(),
                ),
            )
        }


        fun createDarkColors(): EpubIxriNor {

            return EpubIxriNor(
                listItemSelected = Color(0xFF2B2B2B),
                listItemPressed = Color(0x0FFFFFFF),
                tabItemBgSelected = Color(0x1F005FF9),
                tabTextSelected = Color(0xFF3C82FD),
                fastScroll = Color(0xFF005FF9),
                textHighlighColors = mapOf(
                    HighlightColor.RED to Color(0xCCE64646).toArgb(),
                    HighlightColor.GREEN to Color(0xCC5CBA38).toArgb(),
                    HighlightColor.YELLOW to Color(0xAAFFD400).toArgb(),
                ),
            )
        }

        /**
         * All three factories build identical highlight maps, so a highlight keeps its tint when
         * the theme changes, and each call returns a new instance and map.
         */
        fun createSepiaColors(): EpubIxriNor {
            return EpubIxriNor(
                listItemSelected = Color(0x1400103D),
                listItemPressed = Color(0x0A00103D),
                tabItemBgSelected = Color(0x1400103D),
                tabTextSelected = Color(0xFF2C2D2E),
                fastScroll = Color(0xFF2C2D2E),
                textHighlighColors = mapOf(
                    HighlightColor.RED to Color(0xCCE64646).toArgb(),
                    HighlightColor.GREEN to Color(0xCC5CBA38).toArgb(),
                    HighlightColor.YELLOW to Color(0xAAFFD400).toArgb(),
                ),
            )
        }
    }
}
