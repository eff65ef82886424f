package ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.localthumb

import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * A composable that asynchronously loads and displays a local thumbnail for [uri].
 *
 * The thumbnail is requested at [size] dp in both dimensions via [CloudLocalThumbViewModel].
 * While loading, [placeholder] is shown; once a bitmap is available,
 * [content] is called to render it unless the bitmap has been recycled.
 *
 * @param uri URI of the local file to load a thumbnail for (image or video).
 * @param isVideo when true, a video thumbnail is requested instead of an image thumbnail.
 * @param placeholder composable shown while the thumbnail is loading.
 * @param content composable rendered with the loaded bitmap; defaults to an [Image] with that size.
 * @param model ViewModel which performs the actual loading.
 */
@Composable
internal fun CloudLocalThumb(
    size: Float,
    uri: Uri,
    isVideo: Boolean,
    placeholder: @Composable () -> Unit = {},
    content: @Composable (thumb: Bitmap) -> Unit = { thumb ->
        Image(
            bitmap = thumb.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(size.dp),
        )
    },
    model: CloudLocalThumbViewModel = hiltViewModel(),
) {
    // Keyed on uri so a new uri starts from null and shows the placeholder again; a change of size
    // or isVideo alone keeps the old bitmap.
    val thumb = remember(uri) {
        mutableStateOf<Bitmap?>(null)
    }
    // A recycled bitmap renders nothing and does not trigger a reload.
    thumb.value?.let { bitmap ->
        if (!bitmap.isRecycled) {
            content(bitmap)
        }
    } ?: run {
        // Runs once per uri while no bitmap is held; the launch happens in the view model scope,
        // so the load is not cancelled when this composable leaves.
        LaunchedEffect(uri) {
            // The float size is truncated for both sides, so 48.9 requests a 48 by 48 dp
            // thumbnail.
            model.load(uri, size.toInt(), size.toInt(), isVideo) { bitmap ->
                thumb.value = bitmap
            }
        }
        // Shown until the callback sets a bitmap; after a failed load the callback is never
        // called, so the placeholder stays.
        placeholder()
    }
}
