/*
 * Adapts PreCacher to the stories ImageLoader through three entry points: a callback-based
 * drawable load, a suspending bitmap load wrapped in Result, and a plain suspending bitmap load.
 * Before loading, authenticated URLs get an extra query parameter added by buildAuthUri.
 */
package ru.pelraro.cloud.feature.stories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import images.ImageRequest2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.utils.thumbs.adapter.CancellableRequest
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher

class StoriesImageLoader(
    private val preCacher: PreCacher,
    private val ioDispatcher: CoroutineDispatcher,
) : ImageLoader {

    override fun loadDrawable(
        context: Context,
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean,
        listener: (Drawable) -> Unit,
    ): ImageRequest2 {
        // For uri a?x=1 with isAuth true, the loaded URL becomes a?x=1&auth_required=BASE.
        val imageUri = if (isAuth) buildAuthUri(uri).toString() else uri
        val imageRequest = preCacher.loadUrlThumb(
            context = context,
            url = imageUri,
            isBlur = isBlur,
            result = listener,
        )
        return ImageRequestHandle(imageRequest)
    }

    override suspend fun loadBitmapResult(
        uri: String,
        isBlur: Boolean,
        isAuth: Boolean,
    ): Result<Bitmap> = withContext(ioDispatcher) {
        // Runs on ioDispatcher; exceptions and a null bitmap, which the !! turns into a
        // NullPointerException, both come back as a failed Result.
        runCatching {
            val imageUri = if (isAuth) buildAuthUri(uri).toString() else uri
            preCacher.fetchBitmap(imageUri, isBlur)!!
        }
    }

    /**
     * Unlike loadBitmapResult, this runs in the caller's context, never blurs, and lets exceptions
     * propagate.
     */
    override suspend fun loadBitmap(uri: String, isAuth: Boolean) = preCacher.fetchBitmap(
        url = if (isAuth) buildAuthUri(uri).toString() else uri,
        false,
    )

    // Keeps a reference to the underlying thumbnail request.
    private class ImageRequestHandle(
        private val request: CancellableRequest,
    ) : ImageRequest2 {
        // CancellableRequest is a member-less marker (FrescoPreCacher's requests have no behaviour of
        // their own), so there is nothing to stop here.
        override fun cancel() {}
    }

    companion object {
        private const val AUTH_REQUIRED_PARAM = "auth_required"
        private const val AUTH_REQUIRED_VALUE = "BASE"

        /**
         * appendQueryParameter adds the parameter even when the URI already has it.
         */
        fun buildAuthUri(uri: String): Uri =
            Uri.parse(uri)
                .buildUpon()
                .appendQueryParameter(AUTH_REQUIRED_PARAM, AUTH_REQUIRED_VALUE)
                .build()
    }
}
