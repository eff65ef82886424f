/*
 * Maps each files display mode to a span count: LIST 1, GRID 3.
 */
package vk.search.torlevan.cloud.ui.search

enum class FilesDisplayMode(private val spanCount: Int) {
    LIST(1), GRID(3);

    fun getSpanCount(): Int = spanCount
}
