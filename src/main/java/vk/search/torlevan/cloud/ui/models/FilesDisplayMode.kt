/*
 * Lists the file layouts, each carrying its grid column count.
 */
package vk.search.torlevan.cloud.ui.models

enum class FilesDisplayMode(
    private val spanCount: Int
) {
    LIST(1), GRID(3);

    fun getSpanCount(): Int {
        return spanCount
    }
}
