package imagefactory

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.image3.ImageLoader2
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import okhttp3.OkHttpClient

/**
 * Builds the Compose [ImageLoader2] on Coil: images come through the client [createOkHttpClient]
 * gives on the first load, and are cached under the key [getMediaRtParam] makes of their uri.
 */
fun createImageLoader(
    context: Context,
    createOkHttpClient: () -> OkHttpClient,
    getMediaRtParam: (Uri) -> String,
): ImageLoader2 = CoilImageLoader(
    ImageLoader.Builder(context.applicationContext).okHttpClient(createOkHttpClient).build(),
    getMediaRtParam,
)

private class CoilImageLoader(
    private val loader: ImageLoader,
    private val cacheKey: (Uri) -> String,
) : ImageLoader2 {

    @Composable
    override fun Image(
        uri: Uri?,
        contentDescription: String?,
        modifier: Modifier,
        contentScale: ContentScale,
        animate: Boolean,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        onSuccess: (Float) -> Unit,
        onError: () -> Unit,
    ) {
        val key = uri?.let(cacheKey)
        val request = ImageRequest.Builder(LocalContext.current)
            .data(uri)
            .memoryCacheKey(key)
            .diskCacheKey(key)
            .crossfade(animate)
            .build()
        SubcomposeAsyncImage(
            model = request,
            contentDescription = contentDescription,
            imageLoader = loader,
            modifier = modifier,
            loading = { loading() },
            error = { error() },
            onSuccess = { state ->
                val drawable = state.result.drawable
                onSuccess(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)
            },
            onError = { onError() },
            contentScale = contentScale,
        )
    }
}
