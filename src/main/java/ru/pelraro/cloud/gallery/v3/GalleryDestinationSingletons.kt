/*
 * Holds shared composable lambdas: two slots that draw nothing, and a snackbar slot that renders
 * each SnackbarData with AlbumSnackbar.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

private object GalleryDestinationSingletons {
    val modifierContent: @Composable (Modifier) -> Unit = {}
    val bodyContent: @Composable () -> Unit = {}
    val snackbarContent: @Composable (SnackbarData) -> Unit = { AlbumSnackbar(it) }
}
