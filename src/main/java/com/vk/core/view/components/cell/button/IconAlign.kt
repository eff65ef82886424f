/*
 * Chooses between two vertical alignments for a cell button icon.
 */
package com.vk.core.view.components.cell.button

enum class IconAlign {
    Top,
    Center
}
