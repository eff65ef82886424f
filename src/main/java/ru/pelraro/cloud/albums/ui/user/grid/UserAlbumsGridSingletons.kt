/*
 * Holds composable lambdas for the user albums grid as object fields, so each is built once and
 * the same instance is passed to every caller. The snackbar slot draws each message with
 * AlbumSnackbar. The three title slots run in a LazyGridItemScope, so they are placed as grid
 * items. They differ only in which string resource they show and whether they build the Text
 * inline or go through UserAlbumsGridTitle.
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

internal object UserAlbumsGridSingletons {

    /**
     * Matches slots that take a (SnackbarData) -> Unit composable, such as a snackbar host.
     */
    val snackbarContent: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        AlbumSnackbar(data = data)
    }

    /**
     * This title and albumGridTitleSelected carry the same test tag, so a lookup by that tag finds
     * whichever one is shown.
     */
    val albumGridTitle: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringResources.userAlbumsTitle),
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, bottom = 14.dp)
                .testTag("UserAlbumsScreenTitle"),
            style = LocalCloudTextStyles.current.titleStyle
        )
    }

    /**
     * Shows the redesign title string with this object's own padding and style. albumsGridRedesign
     * passes the same string to UserAlbumsGridTitle instead.
     */
    val albumGridTitleSelected: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringResources.userAlbumsRedesignTitle),
            modifier = Modifier
                .padding(start = 8.dp, top = 4.dp, bottom = 14.dp)
                .testTag("UserAlbumsScreenTitle"),
            style = LocalCloudTextStyles.current.titleStyle
        )
    }

    val albumsGridRedesign: @Composable LazyGridItemScope.() -> Unit = {
        UserAlbumsGridTitle(StringResources.userAlbumsRedesignTitle)
    }
}
