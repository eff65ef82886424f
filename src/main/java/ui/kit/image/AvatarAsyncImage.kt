/*
 * Shows a circular avatar loaded asynchronously with Coil and uses one drawable resource while the
 * image loads and when it fails.
 */
package ui.kit.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest

@Composable
fun AvatarAsyncImage(
    modifier: Modifier = Modifier,
    model: Any? = null,
    @DrawableRes
    fallbackRes: Int,
    size: Dp = 44.dp
) {
    val context = LocalContext.current
    // The fallback drawable serves as both placeholder and error image. Loaded images are kept in
    // the memory cache and fade in over 100 ms.
    val request = ImageRequest.Builder(context)
        .data(model)
        .allowHardware(true)
        .crossfade(100)
        .placeholder(fallbackRes)
        .error(fallbackRes)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()

    AsyncImage(
        model = request,
        contentDescription = "Avatar",
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .then(modifier),
        placeholder = painterResource(fallbackRes),
        contentScale = ContentScale.Crop
    )
}
