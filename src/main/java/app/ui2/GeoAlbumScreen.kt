/*
 * Renders the geo album screen by plugging a geo-specific header into the shared AlbumScreen,
 * which supplies the grid state. The header title is the country name from GeoAlbumViewModel. The
 * thumbnail comes from the first grid item. The loading, selection and count values derive from
 * the same MediaListState, so they update whenever the grid state changes.
 */
package app.ui2

import album.screen.AlbumScreen
import albums.ui.header.AlbumImageHeader
import albums.ui.header.AlbumImageHeaderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.viewmodel.compose.viewModel
import app.hash.AddToUserAlbumEvent
import ru.pelraro.cloud.albums.ui.geo.album.GeoAlbumViewModel
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode

/**
 * Both view models default to the instances that viewModel() returns for the current owner, so
 * AlbumScreen and the header share them.
 */
@Composable
fun GeoAlbumScreen(
    snapshotContext: SnapshotContext,
    geoAlbumViewModel: GeoAlbumViewModel = viewModel(),
    fileGridViewModel: FileGridViewModel = viewModel()
) {
    AlbumScreen(
        snapshotContext = snapshotContext,
        viewModel = geoAlbumViewModel,
        fileGridViewModel = fileGridViewModel,
        albumContent = { gridState ->
            GeoAlbumGrid(
                gridState = gridState,
                geoAlbumViewModel = geoAlbumViewModel
            )
        }
    )
}

@Composable
private fun GeoAlbumGrid(
    gridState: State<MediaListState>,
    geoAlbumViewModel: GeoAlbumViewModel
) {
    // The name is read again when the app language changes
    val countryName = remember(Locale.current.language) { geoAlbumViewModel.getCountryName() }
    // derivedStateOf recomputes only when gridState.value changes. The key-less remember keeps one
    // derived object across recompositions.
    val cloverProps = remember {
        derivedStateOf {
            // An empty grid yields ImageSource.defaultUrl instead of failing on elements[0].
            gridState.value.runningState.gridElements
                .let { elements -> if (elements.isNotEmpty()) elements[0] else null }
                // The header image comes from the first grid item, if it is a media file
                ?.takeIf { it is MediaFileItem }
                ?.let { mediaFileItem -> (mediaFileItem as MediaFileItem).getImageSource() }
                ?: ImageSource.defaultUrl
        }
    }

    // Combines the thumbnail with the grid state into one header state. For example, an empty grid
    // gives fileListSize 0 and the default thumb URL.
    val albumImageHeaderState = remember {
        derivedStateOf {
            with(gridState.value) {
                AlbumImageHeaderState(
                    title = countryName,
                    thumb = cloverProps.value,
                    isLoading = runningState is RunningState.Loading,
                    isSelectionMode = selectionMode != SelectionMode.DEFAULT,
                    fileListSize = runningState.gridElements.size

                )
            }
        }
    }

    // The fallback album name is read from string resources through LocalContext while composing.
    AlbumImageHeader(
        state = albumImageHeaderState,
        getAlbumName = {
            LocalContext.current.getString(AddToUserAlbumEvent.Companion.defaultNameRes())
        }
    )
}
