package team.vk.cloud.cleanup.impl.components

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object CleanupPreviewCardSingletons {
    /**
     * Success and error states both show the same placeholder, so a loaded image is never drawn
     * through these slots.
     */
    val successContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit =
        { previewMediaPreviewPlaceholder() }
    val errorContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit =
        { previewMediaPreviewPlaceholder() }
}
