/*
 * Provides four Segmented presets, each forwarding an optional base color and active color to the
 * Segmented constructor. create and createSecondary are identical, 0xFF626364 with active
 * 0xFF6F6F70. createAlternate and createTertiary are identical too, opaque white with active
 * 0xFFEBECEF. So presets differ only between those two pairs, and the active color always differs
 * from the base color.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object SegmentedControlDefaults {
    fun create(
        segmentedControl: Color = Color(0xFF626364),
        segmentedControlActive: Color = Color(0xFF6F6F70),
    ) = Segmented(
        segmentedControl = segmentedControl,
        segmentedControlActive = segmentedControlActive,
    )

    fun createAlternate(
        segmentedControl: Color = Color(0xFFFFFFFF),
        segmentedControlActive: Color = Color(0xFFEBECEF),
    ) = Segmented(
        segmentedControl = segmentedControl,
        segmentedControlActive = segmentedControlActive,
    )

    fun createSecondary(
        segmentedControl: Color = Color(0xFF626364),
        segmentedControlActive: Color = Color(0xFF6F6F70),
    ) = Segmented(
        segmentedControl = segmentedControl,
        segmentedControlActive = segmentedControlActive,
    )

    fun createTertiary(
        segmentedControl: Color = Color(0xFFFFFFFF),
        segmentedControlActive: Color = Color(0xFFEBECEF),
    ) = Segmented(
        segmentedControl = segmentedControl,
        segmentedControlActive = segmentedControlActive,
    )
}
