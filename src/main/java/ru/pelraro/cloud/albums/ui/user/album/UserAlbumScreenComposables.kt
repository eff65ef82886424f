/*
 * Exposes the album snackbar as a composable lambda over SnackbarData, ready for a snackbar host's
 * custom content slot.
 */
package ru.pelraro.cloud.albums.ui.user.album

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

internal object UserAlbumScreenComposables {

    val snackbarContent: @Composable (SnackbarData) -> Unit = { snackbarData ->
        AlbumSnackbar(snackbarData)
    }
}
