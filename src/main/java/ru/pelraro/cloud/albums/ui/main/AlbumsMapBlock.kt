/*
 * Shows a map preview card on the albums screen, driven by a loading state. AlbumsMapBlock chooses
 * what to draw from the Resource. Loading draws the card with a shimmer placeholder and a click
 * that does nothing. Success with true draws it with the caller's click handler. Success with
 * false, Error and null draw nothing. MapBlockContent derives the image height from the screen
 * width and a resource-based column count, then stacks a title above a rounded, clickable image
 * that hands the current Context to the callback.
 */
package ru.pelraro.cloud.albums.ui.main

import albums.R
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.placeholder

import ru.pelraro.cloud.library.extensions.Resource

import ru.pelraro.cloud.albums.ui.common.calculateCardSize
import ru.pelraro.cloud.albums.ui.common.columnCount
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

import uikit.R as UikitR

@Composable
internal fun AlbumsMapBlock(
    modifier: Modifier = Modifier,
    state: Resource<Boolean>? = null,
    onMapClick: (context: Context) -> Unit = {},
) {
    // A null state falls into else, so by default the block is absent.
    when(state) {
        is Resource.Loading -> {
            // The click is a no-op here, so tapping the shimmering placeholder while loading has
            // no effect.
            MapBlockContent(
                modifier = modifier,
                onMapClick = {  },
                isLoading = true,
            )
        }
        is Resource.Success -> {
            when(state.data) {
                true -> {
                    MapBlockContent(
                        modifier = modifier,
                        onMapClick = onMapClick,
                        isLoading = false,
                    )
                }
                // False removes the whole block, title included, so it takes no space.
                false -> {}
            }
        }
        is Resource.Error -> {}
        else -> {}
    }
}

@Composable
private fun MapBlockContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onMapClick: (context: Context) -> Unit = {},
) {
    // Reading LocalConfiguration makes this recompose on configuration changes such as rotation,
    // which updates the height.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // The height comes from the screen width and a column count built from the tablet flag, card
    // spacing and configured column number.
    val mapBlockCardHeight = calculateCardSize(
        screenWidth = screenWidth,
        columns = columnCount(
            booleanResource(id = UikitR.bool.is_tablet),
            screenWidth,
            dimensionResource(id = R.dimen.album_cards_spacing),
            integerResource(id = R.integer.album_cards_columns)
        ),
    )
    // The same value pads the column on both sides and separates the title from the image.
    val horizontalPadding = dimensionResource(id = R.dimen.albums_horizontal_padding)
    // The context is read during composition because the onClick lambda below is not composable
    // and cannot read composition locals.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .testTag("AlbumsMapBlock"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val title = stringResource(id = R.string.albums_map_title)
        AlbumListTitle(
            title = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = horizontalPadding),
            // AlbumListTitle has no debounce switch: with showAll off it draws no link, so nothing here is clickable.
            onAllClick = {  },
        )
        // One shape serves both clip and placeholder, so the shimmer has the same rounded corners
        // as the image.
        val shape = RoundedCornerShape(20.dp)
        // Clip comes before clickable, so the ripple stays inside the rounded corners. The
        // placeholder comes last and covers the image while isLoading is true.
        Image(
            painter = painterResource(id = R.drawable.albums_map_preview),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .height(mapBlockCardHeight)
                .clip(shape = shape)
                .clickable(
                    onClick = { onMapClick(context) },
                )
                .placeholder(
                    visible = isLoading,
                    color = LocalCloudColors.current.placeholder.background,
                    shape = shape,
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )
    }
}
