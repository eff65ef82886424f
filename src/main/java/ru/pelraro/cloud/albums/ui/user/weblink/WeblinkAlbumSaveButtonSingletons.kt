/*
 * Stores the save button content as one composable lambda that calls saveButtonContent with the
 * given tint.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object WeblinkAlbumSaveButtonSingletons {
    val saveButtonLambda: @Composable RowScope.(tint: Color) -> Unit =
        { color -> with(WeblinkAlbumSaveButtonLambda) { saveButtonContent(color) } }
}
