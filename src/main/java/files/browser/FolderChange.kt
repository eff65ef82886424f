/*
 * Sealed, so a when over Moved and Renamed is exhaustive; both expose from and to Path2 values.
 */
package files.browser

import app.filetab2.Path2

sealed interface FolderChange {
    val from: Path2
    val to: Path2

    data class Moved(
        override val from: Path2,
        override val to: Path2
    ) : FolderChange

    data class Renamed(
        override val from: Path2,
        override val to: Path2
    ) : FolderChange
}
