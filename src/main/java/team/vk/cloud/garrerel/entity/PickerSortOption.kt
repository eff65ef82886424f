/*
 * Three sort orders a picker can use, named by what comes first.
 */
package team.vk.cloud.garrerel.entity

enum class PickerSortOption {
    NEW_FIRST,
    OLD_FIRST,
    HEAVY_FIRST,
}
