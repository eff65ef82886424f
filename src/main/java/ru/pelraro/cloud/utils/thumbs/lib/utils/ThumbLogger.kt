/*
 * Builds a Glide RequestListener for preload requests that tags each outcome with the URL, the
 * requested size name, and, on success, the view's hash. Both callbacks return false, so Glide
 * still runs its normal failure and success handling.
 */
package ru.pelraro.cloud.utils.thumbs.lib.utils

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest

fun logPreloads(view: View, preloadSize: IThumbRequest.Size, url: String) : RequestListener<Drawable> {
    return object : RequestListener<Drawable> {

        /**
         * Built lazily on first use. Percent signs are removed from the URL so that the only %
         * left is the %s placeholder for the message.
         */
        private val logMsg by lazy {
            """preload for ${url.replace("%", "")}
            with size ${preloadSize.name}
            message: %s
        """.trimIndent()
        }

        private fun log(msg: String) {
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            log("FAILED")
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            log("READY for ${view.hashCode()}")
            return false
        }
    }
}
