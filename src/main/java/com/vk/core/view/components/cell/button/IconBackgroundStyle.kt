/*
 * Chooses whether an icon has a background and which shape, five options.
 */
package com.vk.core.view.components.cell.button

enum class IconBackgroundStyle {
    None,
    Circle,
    SquireSmallRadius,
    SquireMediumRadius,
    SquireLargeRadius,
}
