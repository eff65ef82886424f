/*
 * Stores one snackbar composable that renders each SnackbarData through AlbumSnackbar, so callers
 * can reuse one lambda instance.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

internal object WeblinkAlbumScreenSingletons {
    val lambda: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        AlbumSnackbar(data = snackbarData)
    }
}
