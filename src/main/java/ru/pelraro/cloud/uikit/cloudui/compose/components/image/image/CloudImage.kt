/*
 * Renders a bitmap from a cached image source, choosing between loading, error, success and
 * fallback slots according to a result held in remembered Compose state. CloudImage starts a load
 * through the view model only while that result is null, and the view model's callbacks write the
 * result back, which recomposes into the matching slot. CloudImagePreview wraps CloudImage and
 * shows static preview content during IDE inspection instead.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.cache.fresco.ThumbSize

@Composable
fun CloudImage(
    source: ImageSource,
    choice: CacheListChoice = CacheListChoice.DAYS,
    size: ThumbSize = ThumbSize.MS4,
    loading: @Composable (() -> Unit) = { CloudImageDefaults.LoadingContent() },
    error: @Composable (() -> Unit) = { CloudImageDefaults.ErrorContent() },
    success: @Composable ((Bitmap) -> Unit) = { CloudImageDefaults.SuccessContent(it) },
    fallback: @Composable (() -> Unit) = {},
    model: CloudImageViewModel = viewModel()
) {
    // Keyed on source, so a new source resets the state to null and restarts loading, while
    // changes to choice or size keep the current result. Null means not loaded yet, and a success
    // may still carry a null bitmap.
    val imageResult = remember(source) { mutableStateOf<Result<Bitmap?>?>(null) }
    val result = imageResult.value
    if (result != null) {
        if (result.isSuccess) {
            val bitmap = result.getOrNull()
            // A missing or recycled bitmap renders only the fallback content (nothing by default),
            // neither the success nor the loading content.
            if (bitmap != null && !bitmap.isRecycled) {
                success(bitmap)
            } else {
                fallback()
            }
        } else if (result.isFailure) {
            error()
        }
    } else {
        // No result yet: start loading the bitmap and show the loading content meanwhile
        LaunchedEffect(source) {
            // The effect is keyed on source, so it is cancelled and relaunched when source
            // changes. Either callback sets the state, which moves the next recomposition out of
            // the loading branch.
            model.loadImage(
                source,
                choice,
                size,
                onError = { throwable ->
                    imageResult.value = Result.failure(throwable)
                },
                onLoad = { bitmap ->
                    imageResult.value = Result.success(bitmap)
                }
            )
        }
        loading()
    }
}

/**
 * The fallback slot is not forwarded, so a missing or recycled bitmap renders nothing here.
 */
@Composable
fun CloudImagePreview(
    source: ImageSource,
    choice: CacheListChoice = CacheListChoice.DAYS,
    size: ThumbSize = ThumbSize.MS4,
    loading: @Composable (() -> Unit) = { CloudImageDefaults.LoadingContent() },
    error: @Composable (() -> Unit) = { CloudImageDefaults.ErrorContent() },
    success: @Composable ((Bitmap) -> Unit) = { CloudImageDefaults.SuccessContent(it) },
    preview: @Composable (() -> Unit) = { CloudImageDefaults.PreviewContent() }
) {
    // In inspection mode (IDE preview) no image is loaded
    if (LocalInspectionMode.current) preview()
    else CloudImage(
        source = source,
        choice = choice,
        size = size,
        loading = loading,
        error = error,
        success = success,
    )
}
