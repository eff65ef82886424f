/*
 * Loads bitmaps by URI into an LRU cache that holds up to a tenth of the heap. loadImage serves a
 * cache hit at once. A miss goes through a coroutine on the IO scope: it fetches through QuotaApi,
 * reads the body on the thread pool, decodes it and hands the result to the consumer on the main
 * scope. As a ViewModel, one instance serves each activity, and onCleared stops both scopes and
 * the pool.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Response

import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.extensions.lruCache.getOrPut

class ImageLoader : ViewModel() {

    private val executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Byte budget for the cache: a 256 MiB heap gives about 26.8 million bytes, which is room for
     * six 1000x1000 bitmaps at four bytes per pixel.
     */
    private val maxCacheSize = (Runtime.getRuntime().maxMemory() / 10).toInt()
    private val bitmapCache = object : LruCache<String, Bitmap>(maxCacheSize) {
        // The limit is a byte budget, so entries are weighed by their pixel memory
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /**
     * Returns null when the response has no body; use closes the response once the read ends or
     * fails.
     */
    private suspend fun loadFromNet(uri: Uri): Bitmap? {
        QuotaApi.get(uri).use { response ->
            return fetchBody(response)?.let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }
        }
    }

    // Reads the body on the executor so that cancelling the coroutine interrupts the blocking read
    private suspend fun fetchBody(response: Response) = suspendCancellableCoroutine<ByteArray?> { continuation ->
        val future = executor.submit {
            try {
                continuation.resume(response.body?.byteStream()?.readBytes())
            } catch (e: IOException) {
                // A failed read, including one broken by future.cancel(true), is reported as a
                // cancellation; the interrupt flag is cleared first so the pool thread goes on
                // without it.
                Thread.interrupted()
                continuation.resumeWithException(CancellationException())
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
        continuation.invokeOnCancellation {
            future.cancel(true)
        }
    }

    /**
     * Cancelling the scopes keeps pending consumers from being called, and shutdownNow interrupts
     * reads still running on the pool.
     */
    override fun onCleared() {
        ioScope.cancel()
        mainScope.cancel()
        executor.shutdownNow()
        super.onCleared()
    }

    data class LoadingResult(val bitmap: Bitmap?, val error: Throwable?)

    val logTag: String
        get() = ImageLoader::class.java.name

    companion object Factory {

        /**
         * Returns the instance held in the activity's ViewModelStore, so repeated calls within one
         * activity share a cache.
         */
        fun obtain(activity: AppCompatActivity): ImageLoader =
            activity.viewModels<ImageLoader> { createFactory() }.value

        private fun createFactory(): ViewModelProvider.Factory = ViewModelFactory()

        private class ViewModelFactory : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = ImageLoader() as T
        }
    }

    /**
     * A cache hit calls consumer right away on the caller's thread and returns null. A miss
     * returns the Job, and cancelling that Job reaches fetchBody and cancels the blocking read.
     * Any failure goes to consumer as LoadingResult.error instead of being thrown.
     */
    fun loadImage(uri: Uri,
                  id: String,
                  consumer: (LoadingResult) -> Unit): Job? {
        val key = uri.toString()
        val cached = bitmapCache[key]
        return if (cached != null) {
            consumer(LoadingResult(cached, null))
            null
        } else
            ioScope.launch {
                val result = try {
                    LoadingResult(bitmapCache.getOrPut(key) {
                        loadFromNet(uri)
                    }, null)
                } catch (t: Throwable) {
                    LoadingResult(null, t)
                }
                mainScope.launch {
                    consumer(result)
                }
            }
    }
}
