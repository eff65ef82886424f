/*
 * Holds composable lambdas created once so callers share the same instances: an empty content
 * slot, a top scrim for the file grid, and an AlbumSnackbar host.
 */
package album.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import ru.pelraro.cloud.albums.ui.common.AlbumSnackbar
import ru.pelraro.cloud.albums.ui.common.TopScrimGradient

internal object EdgeToEdgeAlbumComposableSingletons {

    /**
     * Draws nothing, whatever backdrop slot or flag it receives.
     */
    val contentLambda: @Composable BoxScope.(BlurBackdropSlot, Boolean) -> Unit = { _, _ ->
    }

    val fileGridLambda: @Composable BoxScope.() -> Unit = {
        TopScrimGradient(height = 134.dp)
    }

    val snackbarHostLambda = @Composable { snackbarData: SnackbarData ->
        AlbumSnackbar(snackbarData)
    }
}
