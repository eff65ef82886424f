/*
 * Shows a local image or video thumbnail by holding its bitmap in state keyed by the uri. While
 * that state is empty, it asks the view model to load the bitmap and shows the placeholder until
 * the callback fills the state.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun CloudLocalThumb(
    sizeDp: Float,
    uri: Uri,
    isVideo: Boolean,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    content: @Composable (Bitmap) -> Unit = { b ->
        Image(
            bitmap = b.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop,
        )
    },
    model: CloudLocalThumbViewModel = hiltViewModel(),
) {
    // Keying by uri means a new uri resets the bitmap to null and starts a fresh load.
    val bitmapState = remember(uri) {
        mutableStateOf<Bitmap?>(null)
    }
    val bitmap = bitmapState.value
    if (bitmap == null) {
        LaunchedEffect(uri) {
            // The dp size is truncated to an integer and used for both sides, so 47.9 becomes 47
            // by 47.
            model.loadThumb(
                uri = uri,
                width = sizeDp.toInt(),
                height = sizeDp.toInt(),
                isVideo = isVideo,
            ) {
                // A null result leaves the placeholder showing, and the effect keyed by the same
                // uri does not run again.
                bitmapState.value = it
            }
        }
        placeholder()
    } else if (bitmap.isRecycled.not()) {
        // A recycled bitmap renders nothing at all, neither the placeholder nor the content.
        content(bitmap)
    }
}
