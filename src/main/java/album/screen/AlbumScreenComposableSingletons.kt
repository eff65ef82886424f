/*
 * Holds composable lambdas created once for reuse: one takes the media list state and draws
 * nothing, and the other shows each snackbar through AlbumSnackbar.
 */
package album.screen

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar
import ru.pelraro.cloud.mediafile.ui.MediaListState

internal object AlbumScreenComposableSingletons {

    val stateLambda = @Composable { _: State<MediaListState> -> }

    val snackbarLambda = @Composable { snackbarData: SnackbarData ->
        AlbumSnackbar(snackbarData)
    }
}
