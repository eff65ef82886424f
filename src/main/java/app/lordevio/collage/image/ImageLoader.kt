/*
 * Callback-based bitmap loading, with a suspend wrapper built on the callback method.
 */
package app.lordevio.collage.image

import android.graphics.Bitmap
import android.net.Uri

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface ImageLoader {
    fun load(uri: Uri, width: Int, height: Int, resultListener: (Bitmap) -> Unit)

    /**
     * The coroutine stays suspended until the listener fires; a second callback would throw, and
     * cancellation is not observed.
     */
    suspend fun loadSuspend(uri: Uri, width: Int, height: Int): Bitmap = suspendCoroutine { continuation ->
        this@ImageLoader.load(uri, width, height) { bitmap -> continuation.resume(bitmap) }
    }
}
