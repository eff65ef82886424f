package com.vk.design.motion.compose

/**
 * Remembers the last visibility it was given and tells whether a new value differs from it.
 */
internal class VisibilityChangeTracker(initialVisible: Boolean) {

    private var lastVisible = initialVisible

    /**
     * Returns true when [visible] differs from the last value, and stores it as the new last value.
     */
    fun changed(visible: Boolean): Boolean {
        if (visible == lastVisible) return false
        lastVisible = visible
        return true
    }
}
