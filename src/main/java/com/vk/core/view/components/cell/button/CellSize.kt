/*
 * Gives the three size steps available to a cell button.
 */
package com.vk.core.view.components.cell.button

enum class CellSize {
    Small, Medium, Large
}
