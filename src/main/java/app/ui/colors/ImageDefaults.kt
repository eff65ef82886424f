/*
 * Provides four ImageColors presets, each forwarding three optional colors by name into the
 * ImageColors constructor. create and createSecondary share placeholder 0xFF2A2B2C and placeholder
 * tint 0x14F1F7FF, while createAlternate and createTertiary share 0xFFF2F3F5 and 0x14001C3D, so
 * within each pair only imageBorderAlpha differs.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object ImageDefaults {
    fun create(
        imageBorderAlpha: Color = Color(0x3DFFFFFF),
        imagePlaceholder: Color = Color(0xFF2A2B2C),
        imagePlaceholderAlpha: Color = Color(0x14F1F7FF),
    ) = ImageColors(
        imageBorderAlpha = imageBorderAlpha,
        imagePlaceholder = imagePlaceholder,
        imagePlaceholderAlpha = imagePlaceholderAlpha,
    )

    /**
     * The border alpha here is 0x28 = 40, about 16% opacity; create uses 0x3D ≈ 24%, and
     * createSecondary and createTertiary both use 0x14 = 20, about 8%.
     */
    fun createAlternate(
        imageBorderAlpha: Color = Color(0x28333333),
        imagePlaceholder: Color = Color(0xFFF2F3F5),
        imagePlaceholderAlpha: Color = Color(0x14001C3D),
    ) = ImageColors(
        imageBorderAlpha = imageBorderAlpha,
        imagePlaceholder = imagePlaceholder,
        imagePlaceholderAlpha = imagePlaceholderAlpha,
    )

    fun createSecondary(
        imageBorderAlpha: Color = Color(0x14FFFFFF),
        imagePlaceholder: Color = Color(0xFF2A2B2C),
        imagePlaceholderAlpha: Color = Color(0x14F1F7FF),
    ) = ImageColors(
        imageBorderAlpha = imageBorderAlpha,
        imagePlaceholder = imagePlaceholder,
        imagePlaceholderAlpha = imagePlaceholderAlpha,
    )

    fun createTertiary(
        imageBorderAlpha: Color = Color(0x14000000),
        imagePlaceholder: Color = Color(0xFFF2F3F5),
        imagePlaceholderAlpha: Color = Color(0x14001C3D),
    ) = ImageColors(
        imageBorderAlpha = imageBorderAlpha,
        imagePlaceholder = imagePlaceholder,
        imagePlaceholderAlpha = imagePlaceholderAlpha,
    )
}
