/*
 * Holds a reusable composable lambda that renders the given snackbar data with AlbumSnackbar.
 */
package ru.pelraro.cloud.albums.ui.trips.grid

import androidx.compose.material.SnackbarData
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

internal object TripsGridComposables {

    val composableLambda: @androidx.compose.runtime.Composable (SnackbarData) -> Unit = { snackbarData ->
        AlbumSnackbar(data = snackbarData)
    }
}
