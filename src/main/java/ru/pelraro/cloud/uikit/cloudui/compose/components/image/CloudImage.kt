/*
 * Shows a cached image thumbnail in Compose, with a placeholder while it loads and an error slot
 * if loading fails. CloudImage asks the view model to load the source, stores the returned bitmap
 * handle in a remembered ThumbHolder, then sets a result state keyed on source so recomposition
 * switches to the loaded branch. PreviewableCloudImage shows fixed preview content in design-time
 * previews instead of loading.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.navigation.compose.hiltViewModel
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize

@Composable
fun CloudImage(
    source: ImageSource,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    choice: CacheListChoice = CacheListChoice.DAYS,
    size: ThumbSize = ThumbSize.MS4,
    placeholder: @Composable () -> Unit = { BookStatus.PhotoPlaceholder1x1() },
    error: @Composable () -> Unit = { BookStatus.PhotoError() },
    loading: @Composable (Bitmap) -> Unit = { image ->
       drawBitmap(modifier, contentScale, image)
    },
    model: CloudImageViewModel = hiltViewModel(),
) {
    // Remembered without a key, so the same holder outlives source changes and each new load
    // replaces its thumb through setThumb.
    val thumbHolder = remember { ThumbHolder() }

    // The load result is reset whenever the source changes
    var result by remember(source) { mutableStateOf<Result<Unit>?>(null) }

    when {
        // A success with no bitmap in the holder does not match here and falls through to the
        // placeholder branch.
        result?.isSuccess == true && thumbHolder.getBitmap() != null -> {
            loading(thumbHolder.getBitmap()!!)
        }
        // Covers the initial null state and success without a bitmap; the effect is keyed on
        // source, so it starts once per source and restarts when the source changes.
        result == null || result?.isFailure == false -> {
            LaunchedEffect(source) {
                model.loadImage(source, choice, size)
                    .onSuccess { bitmapHandle ->
                        thumbHolder.setThumb(bitmapHandle)
                        // Writing this state triggers recomposition into the loaded branch.
                        result = Result.success(Unit)
                    }
                    .onFailure { throwable ->
                        result = Result.failure(throwable)
                    }
            }
            placeholder()
        }
        else -> {
            // Reached only after the load for the current source failed; a new source resets
            // result to null and loads again.
            error()
        }
    }
}

@Composable
private fun drawBitmap(
    modifier: Modifier,
    contentScale: ContentScale,
    image: Bitmap
) {
    androidx.compose.foundation.Image(
        bitmap = image.asImageBitmap(),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}

@Composable
fun PreviewableCloudImage(
    source: ImageSource,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    choice: CacheListChoice = CacheListChoice.DAYS,
    size: ThumbSize = ThumbSize.MS4,
    placeholder: @Composable () -> Unit = { BookStatus.PhotoPlaceholder1x1() },
    error: @Composable () -> Unit = { BookStatus.PhotoError() },
    loading: @Composable (Bitmap) -> Unit = { image ->
        drawPreviewBitmap(modifier, contentScale, image)
    },
    previewContent: @Composable () -> Unit = { BookStatus.PreviewPhotoPlaceholder1x1() },
) {
    // Inspection mode is true in previews, so no view model or image loading is touched.
    if (LocalInspectionMode.current) {
        previewContent()
    } else {
        // The model is not passed, so CloudImage gets it from hiltViewModel; contentScale reaches
        // the drawn image through the default loading lambda.
        CloudImage(
            source = source,
            modifier = modifier,
            choice = choice,
            size = size,
            placeholder = placeholder,
            error = error,
            loading = loading
        )
    }
}

@Composable
private fun drawPreviewBitmap(
    modifier: Modifier,
    contentScale: ContentScale,
    image: Bitmap
) {
    androidx.compose.foundation.Image(
        bitmap = image.asImageBitmap(),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}
