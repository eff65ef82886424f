/*
 * Bit flags; All combines HandleEvents (1) and DrawSelection (2) into 3.
 */
package com.vk.maps

enum class FeaturesSelectionMode(val rawValue: Int) {
    None(0),
    HandleEvents(1),
    DrawSelection(1 shl 1),
    All(HandleEvents.rawValue or DrawSelection.rawValue)
}
