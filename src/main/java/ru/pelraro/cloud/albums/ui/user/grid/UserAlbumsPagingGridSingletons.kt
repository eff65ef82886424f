/*
 * Holds two composable slots as object fields so each lambda is built once: a snackbar drawn with
 * AlbumSnackbar and a grid title item.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import resources.StringResources
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

internal object UserAlbumsPagingGridSingletons {

    val pagingSnackbar: @Composable (SnackbarData) -> Unit = { data ->
        AlbumSnackbar(data = data)
    }

    /**
     * Same text, padding, style and UserAlbumsScreenTitle tag as albumGridTitle in
     * UserAlbumsGridSingletons, so keeping the two titles alike means editing both.
     */
    val pagingGridTitle: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringResources.userAlbumsTitle),
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, bottom = 14.dp)
                .testTag("UserAlbumsScreenTitle"),
            style = LocalCloudTextStyles.current.titleStyle
        )
    }
}
