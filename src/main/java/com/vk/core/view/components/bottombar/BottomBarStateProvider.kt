package com.vk.core.view.components.bottombar

/**
 * Supplies the current bar state each time it is asked.
 */
internal fun interface BottomBarStateProvider {
    fun getState(): BottomBarState

    /** Asks the owner (an activity) to refresh its bottom bar; VkCoordinatorLayout calls it once attached. */
    fun updateBottomBarState() {}
}
