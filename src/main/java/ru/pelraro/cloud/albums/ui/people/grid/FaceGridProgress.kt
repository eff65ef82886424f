/*
 * Progress states of the face grid: none, indeterminate, a face count, or an album operation with
 * a count and a name.
 */
package ru.pelraro.cloud.albums.ui.people.grid

sealed interface FaceGridProgress {
    data object None : FaceGridProgress
    data object InProgress : FaceGridProgress
    class FaceCount(val count: Int) : FaceGridProgress
    class AlbumOperation(val count: Int, val albumName: String = "") : FaceGridProgress
}
