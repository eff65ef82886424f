/*
 * Shows images from URLs in ImageViews, taking them from an in-memory LRU cache or downloading
 * them asynchronously with OkHttp. The client, main-thread handler and cache are created lazily on
 * first need, and clear() drops all three so the next call recreates them. On a cache miss,
 * loadImage enqueues a call. ImageCallback then decodes the body on OkHttp's thread, caches the
 * bitmap and posts it to the main looper to be set on the view.
 */
package ru.pelraro.credentialsexchanger.data.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ImageLoader {

    private var client: OkHttpClient? = null
    private var handler: Handler? = null
    private var cache: LruCache<String, Bitmap>? = null

    fun clear() {
        client = null
        handler = null
        cache = null
    }

    fun ImageView.loadImage(imageUrl: String) {
        // A blank URL returns early and leaves whatever the view already shows.
        if (imageUrl.isBlank()) return
        ensureCache()
        val bitmap = getCached(imageUrl)
        if (bitmap == null) {
            download(this, imageUrl)
        } else {
            setBitmap(this, bitmap)
        }
    }

    private fun setBitmap(target: ImageView, bitmap: Bitmap?) {
        target.setImageBitmap(bitmap)
    }

    private fun getCached(key: String): Bitmap? {
        return cache?.get(key)
    }

    private fun download(imageView: ImageView, imageUrl: String) {
        ensureClient()
        val request = buildRequest(imageUrl)
        client?.newCall(request)?.enqueue(ImageCallback(imageView, imageUrl))
    }

    private fun ensureCache() {
        if (cache == null) {
            // LruCache counts entries by default, so at most 10 bitmaps are kept.
            cache = LruCache(10)
        }
    }

    private fun cacheBitmap(key: String, bitmap: Bitmap) {
        // The first bitmap stored for a URL wins, and a later download of the same URL does not
        // replace it.
        if (getCached(key) == null) {
            cache?.put(key, bitmap)
        }
    }

    private fun buildRequest(imageUrl: String): Request {
        return Request.Builder().url(imageUrl).build()
    }

    private fun ensureClient() {
        if (client == null) {
            client = OkHttpClient.Builder().build()
        }
    }

    private fun ensureHandler() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    private fun decodeAndShow(imageView: ImageView, response: Response, imageUrl: String) {
        // A failed status or missing body leaves the view unchanged, with nothing shown or logged.
        if (!response.isSuccessful || response.body == null) return

        val body = response.body
        val bitmap = BitmapFactory.decodeStream(body?.byteStream())
        if (bitmap != null) {
            cacheBitmap(imageUrl, bitmap)
            ensureHandler()
            // Views must be touched on the main thread, while this runs on OkHttp's callback
            // thread.
            handler?.post {
                setBitmap(imageView, bitmap)
            }
        }
    }

    private class ImageCallback(
        private val imageView: ImageView,
        private val imageUrl: String
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Network failures are only logged, and the view keeps its current image.
            e.printStackTrace()
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response after decoding, whether or not a bitmap was produced.
            response.use { decodeAndShow(imageView, it, imageUrl) }
        }
    }
}
