/*
 * Walks up the view's parent chain and returns the nearest ancestor that is a
 * VkCellButtonGroupLayout, or null when none is.
 */
package com.vk.core.view.components.button

import android.view.View
import android.view.ViewParent
import com.vk.core.view.components.cell.button.group.VkCellButtonGroupLayout

fun View.findButtonGroup(): VkCellButtonGroupLayout? {
    var currentParent: ViewParent? = parent
    while (currentParent != null) {
        if (currentParent is VkCellButtonGroupLayout) return currentParent
        currentParent = currentParent.parent
    }
    return null
}
