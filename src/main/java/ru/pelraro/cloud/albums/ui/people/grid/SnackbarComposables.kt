/*
 * Holds one composable lambda, created with the object, that draws SnackbarData through
 * AlbumSnackbar. Every caller gets the same lambda instance each time it reads the property.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

/**
 * Объект, хранящий кеш для Snackbar.
 */
object SnackbarComposables {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        SnackbarComposables.snackbarContent(data)
    }

    @Composable
    private fun snackbarContent(data: SnackbarData) {
        AlbumSnackbar(data)
    }
}
