package ru.pelraro.cloud.uikit.cloudui.compose.components.image.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.BookStatus

/**
 * Default slot contents of CloudImage and CloudImagePreview: the square shimmer, error and preview
 * squares of BookStatus, and the loaded bitmap cropped to fill the slot.
 */
object CloudImageDefaults {

    @Composable
    fun LoadingContent() = BookStatus.PhotoPlaceholder1x1()

    @Composable
    fun ErrorContent() = BookStatus.PhotoError()

    @Composable
    fun SuccessContent(bitmap: Bitmap) = Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )

    @Composable
    fun PreviewContent() = BookStatus.PreviewPhotoPlaceholder1x1()
}
