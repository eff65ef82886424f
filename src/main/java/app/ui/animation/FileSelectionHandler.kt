/*
 * Contract for tracking which files are selected, with their sizes.
 */
package app.ui.animation

interface FileSelectionHandler<T> {
    fun setFileSelected(fileId: T, selection: Boolean, size: Long)
    fun isFileSelected(fileId: T): Boolean
    fun onSelectionChanged()
}
