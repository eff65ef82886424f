/*
 * One-shot effects the grid view model emits to its screen.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

sealed interface ObjectsGridEffect {
    data object AlbumDeleted : ObjectsGridEffect
}
