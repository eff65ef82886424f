/*
 * Defines the three size steps for an icon in a cell button.
 */
package com.vk.core.view.components.cell.button

enum class IconSize {
    Small, Medium, Large
}
