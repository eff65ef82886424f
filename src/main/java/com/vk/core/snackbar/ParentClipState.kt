package com.vk.core.snackbar

import android.view.ViewGroup

/**
 * Stores clipping flags that a parent ViewGroup exposes as plain properties.
 */
internal class ParentClipState(private val parent: ViewGroup) {
    /**
     * Flags are captured at construction, so create this before disableClipping changes them.
     */
    private val clipChildren = parent.clipChildren
    private val clipToPadding = parent.clipToPadding

    fun disableClipping() {
        parent.clipChildren = false
        parent.clipToPadding = false
    }

    /**
     * Restores the values seen at construction, overwriting any changes made to the parent
     * meanwhile.
     */
    fun restoreClipping() {
        parent.clipChildren = clipChildren
        parent.clipToPadding = clipToPadding
    }
}
