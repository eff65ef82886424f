package ru.pelraro.synolio.runtime.evsanix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.yandex.div.core.images.BitmapSource
import app.image4.BitmapResult
import app.image4.ImageLoadCallback
import app.image4.ImageLoadTask
import app.image4.ImageLoader2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.io.File
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.event.ImageLoadError

/**
 * Loads EvsaNix images from the network with Glide; used by SynolioImageLoader for images that
 * are not in the bundle. Failures are reported as ImageLoadError.
 */
class GlideDivImageLoader(
    private val context: Context,
    private val analytics: Lazy<SynolioAnalytics>,
) : ImageLoader2 {

    override fun loadImage(imageUrl: String, callback: ImageLoadCallback): ImageLoadTask =
        load(imageUrl, callback) { bitmap, _, uri, source -> BitmapResult(bitmap, uri, source) }

    override fun loadImageBytes(imageUrl: String, callback: ImageLoadCallback): ImageLoadTask =
        load(imageUrl, callback) { bitmap, bytes, uri, source -> BitmapResult(bitmap, bytes, uri, source) }

    override fun loadImage(imageUrl: String, imageView: ImageView): ImageLoadTask {
        val uri = checkedUri(imageUrl) ?: return ImageLoadTask {}
        if (imageView.context.isDestroyed()) return ImageLoadTask {}
        val target = Glide.with(imageView).asBitmap().loadUri(uri).listener(errorListener(imageUrl)).into(imageView)
        return ImageLoadTask { Glide.with(imageView).clear(target) }
    }

    private fun load(
        imageUrl: String,
        callback: ImageLoadCallback,
        result: (Bitmap, ByteArray, Uri, BitmapSource) -> BitmapResult,
    ): ImageLoadTask {
        val uri = checkedUri(imageUrl)
        if (uri == null || context.isDestroyed()) {
            callback.onError()
            return ImageLoadTask {}
        }
        var source = BitmapSource.NETWORK
        val target = object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                val bytes = runCatching { resource.readBytes() }.getOrNull()
                val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                if (bytes == null || bitmap == null) callback.onError()
                else callback.onSuccess(result(bitmap, bytes, uri, source))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = callback.onError()

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        }
        callback.onScheduling()
        Glide.with(context).asFile().loadUri(uri)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                    reportError(imageUrl, e)
                    return false
                }

                override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    source = dataSource.toBitmapSource()
                    return false
                }
            })
            .into(target)
        return ImageLoadTask { Glide.with(context).clear(target) }
    }

    /** Only http and https addresses are loaded; any other scheme is reported and refused. */
    private fun checkedUri(imageUrl: String): Uri? {
        val uri = Uri.parse(imageUrl)
        val scheme = uri.scheme.orEmpty()
        if (scheme == "http" || scheme == "https") return uri
        analytics.value.report(ImageLoadError.unsupportedScheme(imageUrl, scheme))
        return null
    }

    private fun errorListener(imageUrl: String) = object : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            reportError(imageUrl, e)
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }

    private fun reportError(imageUrl: String, e: GlideException?) {
        val http = e?.rootCauses?.firstOrNull { it is HttpException } as? HttpException
        analytics.value.report(ImageLoadError {
            url = imageUrl
            if (http != null) httpCode = http.statusCode
            cause = e?.message
        })
    }
}
