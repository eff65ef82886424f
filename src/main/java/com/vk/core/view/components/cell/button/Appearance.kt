/*
 * Defines the three appearance choices available to a cell button.
 */
package com.vk.core.view.components.cell.button

enum class Appearance {
    Accent, Negative, Neutral
}
