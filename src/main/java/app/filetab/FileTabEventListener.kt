/*
 * Single callback that receives every FileTabEvent the file tab emits.
 */
package app.filetab

interface FileTabEventListener {
    fun onEvent(event: FileTabEvent)
}
