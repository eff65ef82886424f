/*
 * Names four tooltip placements: three corners and bottom center.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

enum class CloudTooltipMode {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER
}
