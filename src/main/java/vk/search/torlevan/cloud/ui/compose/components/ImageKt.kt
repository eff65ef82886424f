/*
 * Three composables that show an image fetched through the image loader from the dependency
 * module, each keeping the result in state remembered per key and showing a shimmer or placeholder
 * until it arrives. While that state is null, a LaunchedEffect keyed by the same value asks the
 * loader. Its callback writes the state, which recomposes into an Image, and then calls onLoaded.
 * A null result is ignored, so the shimmer or placeholder stays in place.
 */
package vk.search.torlevan.cloud.ui.compose.components

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.graphics.drawable.toBitmap
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import app.torlevan.di.torlevanModuleLocal

/**
 * Draws the bitmap cropped to fill the modifier's bounds. onLoaded receives it wrapped in a
 * BitmapDrawable built with the context's resources, so callers get a Drawable.
 */
@Composable
fun bitmapImage(
    url: String,
    modifier: Modifier = Modifier,
    onLoaded: (Drawable) -> Unit = {}
) {
    val context = LocalContext.current
    val torlevanModule = torlevanModuleLocal.current
    val loader = torlevanModule.imageLoader
    // The bitmap is remembered per url, so a new url drops the old bitmap and loads again.
    var bitmap by remember(url) { mutableStateOf<Bitmap?>(null) }
    if (bitmap != null) {
        Image(
            modifier = modifier,
            bitmap = bitmap!!.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    } else {
        // Keying the effect by url means recompositions during loading do not start a second
        // request. Once bitmap is set, this branch leaves composition and the effect's coroutine
        // is cancelled.
        LaunchedEffect(url) {
            loader.loadBitmap(url) {
                if (it != null) {
                    bitmap = it
                    onLoaded.invoke(BitmapDrawable(context.resources, it))
                }
            }
        }
        ImageShimmer(modifier)
    }
}

/**
 * Loads a node thumbnail by nodeId. placeholder is a drawable resource id, with -1 meaning the
 * shimmer is shown instead.
 */
@Composable
fun image(
    nodeId: String,
    modifier: Modifier = Modifier,
    onLoaded: (Drawable) -> Unit = {},
    placeholder: Int
) {
    val context = LocalContext.current
    val torlevanModule = torlevanModuleLocal.current
    val loader = torlevanModule.imageLoader
    var drawable by remember(nodeId) { mutableStateOf<Drawable?>(null) }
    // -1 means no placeholder resource
    val placeholderDrawable = if (placeholder != -1) {
        ContextDrawableCompat.getDrawable(LocalView.current.context, placeholder)
    } else null
    if (drawable != null) {
        // The drawable is rasterised at its intrinsic size in ARGB_8888 on every recomposition,
        // not once per load.
        val imageBitmap = drawable!!.toBitmap(
            width = drawable!!.intrinsicWidth,
            height = drawable!!.intrinsicHeight,
            config = Bitmap.Config.ARGB_8888
        ).asImageBitmap()
        Image(
            modifier = modifier,
            bitmap = imageBitmap,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    } else {
        LaunchedEffect(nodeId) {
            loader.loadNodeThumbnail(nodeId, context) {
                if (it != null) {
                    drawable = it
                    onLoaded.invoke(it)
                }
            }
        }
        if (placeholderDrawable != null) {
            val imageBitmap =
                placeholderDrawable.toBitmap(
                    width = placeholderDrawable.intrinsicWidth,
                    height = placeholderDrawable.intrinsicHeight,
                    config = Bitmap.Config.ARGB_8888
                ).asImageBitmap()

            // The placeholder is scaled to 90% and clipped, and fitted rather than cropped, so it
            // sits inside the bounds with a small margin.
            Image(
                modifier = modifier
                    .then(Modifier.graphicsLayer(scaleX = 0.9f, scaleY = 0.9f, clip = true)),
                bitmap = imageBitmap,
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        } else {
            ImageShimmer(modifier)
        }
    }
}

/**
 * Works like bitmapImage but passes the raw Bitmap to onLoaded and needs no context.
 */
@Composable
fun imageOfBitmap(
    imageUrl: String,
    modifier: Modifier = Modifier,
    onLoaded: (Bitmap) -> Unit = {}
) {
    var bitmap by remember(imageUrl) { mutableStateOf<Bitmap?>(null) }
    val torlevanModule = torlevanModuleLocal.current
    val loader = torlevanModule.imageLoader
    // A recycled bitmap cannot be drawn, so it falls to the loading branch. That branch re-enters
    // composition and its LaunchedEffect runs again, reloading the same url.
    if (bitmap != null && !(bitmap!!.isRecycled)) {
        val imageBitmap = bitmap!!.asImageBitmap()
        Image(
            modifier = modifier,
            bitmap = imageBitmap,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    } else {
        LaunchedEffect(imageUrl) {
            loader.loadBitmap(imageUrl) {
                if (it != null) {
                    bitmap = it
                    onLoaded.invoke(it)
                }
            }
        }
        ImageShimmer(modifier)
    }
}
