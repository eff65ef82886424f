/*
 * Enumerates four placeholder loading layouts, with separate list and grid variants.
 */
package vk.search.torlevan.cloud.ui.models

enum class ShimmerType {
    BLOCKS, ZERO_SEARCH, FILES_LIST, FILES_GRID
}
