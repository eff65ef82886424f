/*
 * Sort orders and close destinations used by the cleanup picker screen.
 */
package team.vk.cloud.cleanup.impl.picker

interface CleanupPickerContract {

    enum class CloseTarget {
        PREVIOUS_SCREEN,
        CLEANUP_FLOW,
    }

    enum class SortOption {
        NEW_FIRST,
        OLD_FIRST,
        HEAVY_FIRST,
    }
}
