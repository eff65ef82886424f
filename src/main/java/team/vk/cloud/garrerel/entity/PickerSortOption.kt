package team.vk.cloud.garrerel.entity

/**
 * Picker order options: newest first, oldest first, or largest first.
 */
internal enum class PickerSortOption {
    NEW_FIRST,
    OLD_FIRST,
    HEAVY_FIRST,
}
