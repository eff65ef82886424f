/*
 * Groups the icon, tint and background resource ids needed to draw one file-type icon.
 */
package app.filetype

data class CloudFileTypeIconRes(
    val icon: Int,
    val tint: Int,
    val background: Int
)
