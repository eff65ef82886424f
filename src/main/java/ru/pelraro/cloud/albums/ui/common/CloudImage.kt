/*
 * Renders a remote image in Compose, with a shimmer placeholder until it loads. The loaded bitmap
 * is kept in remembered state keyed to the URL. While that state is empty, a launched effect asks
 * CloudImageViewModel to load the image. A non-null bitmap from the callback fills the state,
 * which recomposes into a cropped Image, and is also passed to onBitmap. A null result leaves the
 * placeholder showing.
 */
package ru.pelraro.cloud.albums.ui.common

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Shows the image at [imageUrl], or a shimmer placeholder until it has been loaded.
 */
@Composable
public fun CloudImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onBitmap: (Bitmap) -> Unit = {},
    model: CloudImageViewModel = hiltViewModel()
) {
    // Keyed on imageUrl, so a new URL starts again from null instead of showing the previous
    // image.
    val bitmapState = remember(imageUrl) { mutableStateOf<Bitmap?>(null) }
    val bitmap = bitmapState.value
    // A recycled bitmap counts as missing, so the placeholder and a new load come back.
    if (bitmap != null && !bitmap.isRecycled) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else {
        // Keyed on the state holder, which only changes with imageUrl, so ordinary recompositions
        // do not restart the load.
        LaunchedEffect(bitmapState) {
            model.loadImage(imageUrl) {
                if (it != null) {
                    bitmapState.value = it
                    onBitmap(it)
                }
            }
        }
        CloudImageShimmer(modifier)
    }
}
