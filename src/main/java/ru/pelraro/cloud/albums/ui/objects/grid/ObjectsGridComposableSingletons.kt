/*
 * Holds composable lambdas as fixed values of a singleton object for the objects grid screen. One
 * shows a snackbar by handing its SnackbarData to AlbumSnackbar, and the other draws the grid's
 * headline title as a lazy grid item.
 */
package ru.pelraro.cloud.albums.ui.objects.grid

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.Strings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar

object ObjectsGridComposableSingletons {
    /**
     * Passes each snackbar's data to AlbumSnackbar unchanged.
     */
    val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        AlbumSnackbar(data = snackbarData)
    }

    /**
     * Pads the title 8dp at the start, 4dp above and 14dp below. It is tagged
     * objects_grid_screen_title for tests, with text from string resources and style from the
     * current CloudTextStyles composition local.
     */
    val gridTitle: @Composable LazyGridItemScope.() -> Unit = {
        val modifier =
            Modifier
                .padding(
                    start = 8.dp,
                    top = 4.dp,
                    bottom = 14.dp,
                ).testTag("objects_grid_screen_title")
        Text(
            modifier = modifier,
            text = stringResource(id = Strings.objectsGridTitle),
            style = LocalCloudTextStyles.current.headline,
        )
    }
}
