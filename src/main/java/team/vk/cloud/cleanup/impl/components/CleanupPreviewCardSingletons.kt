package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object CleanupPreviewCardSingletons {
    /**
     * Loading and error states both show the same placeholder, so a loaded image is never drawn
     * through these slots.
     */
    val loadingContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        { MediaPreviewPlaceholder() }
    val errorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
        { MediaPreviewPlaceholder() }
}
