/*
 * Draws a default bitmap and swaps in the URL's image once it is available. The constructor first
 * tries the loader's cache synchronously. On a miss, it launches a coroutine in the given scope,
 * which stores the loaded bitmap and invalidates the drawable. The loaded bitmap sits in an atomic
 * reference because the coroutine writes it while draw reads it.
 */
package ru.pelraro.cloud.resources.cache.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FrescoDrawable(
    private val context: Context,
    scope: CoroutineScope,
    loader: DynamicDrawableLoader,
    defaultBitmap: Bitmap,
    url: String,
) : BitmapDrawable(context.resources, defaultBitmap) {

    companion object

    /**
     * Null means the default bitmap passed to the constructor is drawn.
     */
    private val currentBitmapRef = AtomicReference<Bitmap?>()
    private var currentBitmap: Bitmap?
        get() = currentBitmapRef.get()
        set(value) = currentBitmapRef.set(value)
    /**
     * onBoundsChange sets this and applyGravity clears it, so destRect is recomputed once per
     * bounds change.
     */
    private var needsLayout = true
    private val destRect = Rect()

    init {
        // при инициализации получить из кэша маленьку картинку
        val bitmap = loader.getCachedBitmap(url, context)
        if (bitmap != null) {
            currentBitmap = bitmap
            invalidateSelf()
        } else {
            scope.launch {
                try {
                    val bitmap = loader.getImageByUrl(url, context)
                    currentBitmap = bitmap
                    invalidateSelf()
                } catch (e: IOException) {
                    // Only IOException is caught, and the default bitmap keeps being drawn.
                    currentBitmap = null
                }
            }
        }
    }

    private fun applyGravity() {
        if (needsLayout) {
            val bounds = bounds
            // With Gravity.FILL, destRect becomes the whole bounds; for example, bounds
            // 0,0,200,100 give destRect 0,0,200,100 whatever the bitmap size. Zero sizes keep the
            // previous destRect.
            if (bitmap.width > 0 && bitmap.height > 0 &&
                bounds.width() > 0 && bounds.height() > 0
            ) {
                Gravity.apply(
                    Gravity.FILL,
                    bitmap.width,
                    bitmap.height,
                    bounds,
                    destRect,
                    layoutDirection
                )
            }
            needsLayout = false
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // Чтобы не привелось к падению, если хотим нарисовать
        // ресайклутый битмап
        if (bitmap.isRecycled) return
        applyGravity()
        val bitmap = currentBitmap
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, destRect, paint)
        } else {
            // this.bitmap is the default bitmap held by BitmapDrawable, because the local name
            // shadows it.
            canvas.drawBitmap(this.bitmap, null, destRect, paint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        needsLayout = true
    }
}
