/*
 * Shows a photo centred in the full area, either cropped to fill it or fitted whole over a
 * darkened copy of itself. A photo is cropped only when the vertical layout is requested and the
 * bitmap is portrait with a height of at most 1.5 times its width; every other case, including
 * square and landscape images, is fitted. The backdrop is blurred only on API 31 and later, and
 * older devices get the darkened cropped copy without blur.
 */
package team.vk.cloud.elletec.impl.ui

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
fun ElleTecPhoto(
    bitmap: ImageBitmap,
    useVerticalLayout: Boolean,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Example: a 1000x1400 bitmap (ratio 1.4) in vertical layout is cropped to fill, while a
        // 1000x2000 one (ratio 2.0) is fitted; the width > 0 check keeps the division from running
        // on a zero width.
        if (useVerticalLayout && bitmap.width < bitmap.height) {
            // Moderately tall photos fill the area; very tall ones are fitted over a blurred copy
            if (bitmap.width > 0 && bitmap.height.toFloat() / bitmap.width <= 1.5f) {
                VerticalPhoto(bitmap)
            } else {
                HorizontalPhoto(bitmap)
            }
        } else {
            HorizontalPhoto(bitmap)
        }
    }
}

/**
 * Emits two images into the parent Box: first a cropped, darkened copy as a backdrop, then the
 * whole photo fitted on top, so the space around the fitted photo shows the backdrop instead of
 * being empty.
 */
@Composable
private fun HorizontalPhoto(bitmap: ImageBitmap) {
    // Modifier.blur only has an effect on API 31+
    val isBlurSupported = Build.VERSION.SDK_INT >= 31

    if (isBlurSupported) {
        // One shape drives the blur edge treatment, the clip and the border, so the blurred edges,
        // the clipping and the faint white outline all follow the same 28dp corners.
        val shape = RoundedCornerShape(28.dp)
        Image(
            modifier = Modifier
                .fillMaxSize()
                .blur(
                    radiusX = 10.dp,
                    radiusY = 10.dp,
                    edgeTreatment = BlurredEdgeTreatment(shape)
                )
                .clip(shape)
                .border(1.dp, Color.White.copy(alpha = 0.08f), shape),
            bitmap = bitmap,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                Color.Black.copy(alpha = 0.5f),
                BlendMode.Darken
            ),
            contentDescription = null,
        )
    } else {
        // Same darkened cropped backdrop, without blur, clip or border.
        Image(
            modifier = Modifier.fillMaxSize(),
            bitmap = bitmap,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                Color.Black.copy(alpha = 0.5f),
                BlendMode.Darken
            ),
            contentDescription = null,
        )
    }
    // Drawn last, so it sits above the backdrop; Fit keeps the whole photo visible without
    // cropping.
    Image(
        modifier = Modifier.fillMaxSize(),
        bitmap = bitmap,
        contentScale = ContentScale.Fit,
        contentDescription = null,
    )
}

/**
 * Crop scales the photo to cover the whole area and cuts off whatever overflows; it is reached
 * only when the ratio check above keeps the photo moderately tall.
 */
@Composable
private fun VerticalPhoto(bitmap: ImageBitmap) {
    Image(
        modifier = Modifier.fillMaxSize(),
        bitmap = bitmap,
        contentScale = ContentScale.Crop,
        contentDescription = null,
    )
}
