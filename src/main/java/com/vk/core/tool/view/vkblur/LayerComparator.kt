/*
 * Sorts VkMaterial.GradientPoint values by physicalPosition; both arguments are cast, so any other
 * element type throws ClassCastException.
 */
package com.vk.core.tool.view.vkblur

import kotlin.comparisons.compareValues

class LayerComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (a as VkMaterial.GradientPoint).physicalPosition, (b as VkMaterial.GradientPoint).physicalPosition
    )
}
