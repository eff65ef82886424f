/*
 * Wraps another Glide target for an ImageView and forwards size, request and lifecycle calls to
 * it, while it manages placeholders and decides how a loaded drawable reaches the view. On
 * construction it tags the view with the request URL. For a new URL, or when forceReload is set,
 * it shows a placeholder sized to the view, or to the most counted size in a size-count map shared
 * by all instances. A layout listener resizes the placeholder when the view's size changes and
 * replays a resource that arrived before layout. A loaded drawable whose size differs from the one
 * shown is either scaled to match or replaced by a new thumb request for the current view size.
 */
package ru.pelraro.cloud.utils.thumbs.lib

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.e_2
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.atomic.AtomicLong
import kotlin.collections.withDefault
import ru.pelraro.cloud.R
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.utils.thumbs.lib.requests.IThumbRequest
import sizing.ThumbSizeProvider

class TracedTarget(
    private val originalTarget: e_2<Drawable>,
    private val request: IThumbRequest,
    private val requestManager: RequestManager,
    private val placeholder: Drawable?,
    private val source: ThumbRequestSource,
    private val forceReload: Boolean
) : Target<Drawable> {

    /**
     * Set when a resource arrives before the view has a nonzero size; the layout listener invokes
     * it and e clears it.
     */
    private var pendingReady: (() -> Unit)? = null
    /**
     * Cancel action returned by the load that loadThumb starts; e invokes it.
     */
    private var loadCancel: (() -> Unit)? = null

    private val startTime = AtomicLong()
    private val url by lazy { request.resourceUrl.toString() }

    private val selectedSize = request.size

    private val imageView = originalTarget.view as ImageView

    private val layoutListener = LayoutListener()

    private val logMessage by lazy {
        """
            loading for: ${url.replace("%", "")}
            selected size: ${selectedSize.name}
            message: %s
        """.trimIndent()
    }

    private var currentDrawable: Drawable? = null

    init {
        request.getKeys()
        // Every LayoutListener equals every other, so this removal drops a listener that an
        // earlier TracedTarget left on this view before this one is added.
        imageView.removeOnLayoutChangeListener(layoutListener)
        imageView.addOnLayoutChangeListener(layoutListener)
        log("loading init for ${(originalTarget.view).hashCode()}")
        // The tag holds the URL last requested for this view; when it matches and forceReload is
        // false, the drawable already shown is kept.
        val currentUrl = imageView.getTag(R.id.thumb_loading_url) as? String
        if (currentUrl != url || forceReload) {
            imageView.setTag(R.id.thumb_loading_url, url)
            if (imageView.width > 0 && imageView.height > 0) {
                if (placeholder != null) {
                    imageView.setImageDrawable(placeholder)
                } else {
                    currentDrawable = createPlaceholder(
                        imageView.width,
                        imageView.height,
                        request.icon ?: R.color.transparent
                    )
                    imageView.setImageDrawable(currentDrawable)
                }
            } else {
                // The view has no size yet, so the most counted size is used instead: with
                // {(200,200)=3, (100,50)=1} the icon is drawn as a 200x200 bitmap, and with no
                // recorded sizes nothing is set.
                findDominantSize()?.let { (width, height) ->
                    imageView.setImageDrawable(
                        BitmapDrawable(
                            imageView.resources,
                            ContextCompat.getDrawable(
                                imageView.context,
                                request.icon ?: R.color.transparent
                            )?.toBitmap(width, height)
                        )
                    )
                }
            }
        }
    }

    // Logging is currently disabled
    private fun log(message: String) {
    }

    private fun createPlaceholder(
        w: Int,
        h: Int,
        @DrawableRes resId: Int
    ): Drawable {
        // Adds the size with count 1 only when it is absent, so existing counts are kept; then
        // draws resId into a w by h bitmap.
        cacheStorage[w to h] = cacheStorage[w to h] ?: 1
        return BitmapDrawable(imageView.resources, ContextCompat.getDrawable(imageView.context, resId)?.toBitmap(w, h))
    }

    override fun a(cb: SizeReadyCallback) {
        originalTarget.a(cb)
    }

    override fun d(placeholder: Drawable?) {
        log("STARTED")
    }

    /**
     * The default sizes are read when postLoad is called, and posting to the view starts the load
     * after the current callback has finished.
     */
    private fun postLoad(request: IThumbRequest, view: ImageView, w: Int = view.width, h: Int = view.height) {
        imageView.post {
            loadThumb(w, h, request, view)
        }
    }

    /**
     * Compares the intrinsic size of the drawable now in the view with that of the resource.
     * Returns true only when a reload was posted, which is also the only path that keeps the
     * layout listener attached.
     */
    private fun showResource(resource: Drawable, transition: Transition<in Drawable>?): Boolean {
        val currentSize = (originalTarget.view as ImageView).drawable?.run {
            intrinsicWidth to intrinsicHeight
        }
        // Equal sizes, such as 200x200 shown and 200x200 loaded, pass the resource through
        // unchanged.
        if (currentSize == (resource.intrinsicWidth to resource.intrinsicHeight)) {
            originalTarget.onResourceReady(resource, transition)
        } else if (currentSize == null) {
            log("NOT READY for ${originalTarget.view.hashCode()} with id take ${System.currentTimeMillis() - startTime.get()}")
        } else if (maxOf(currentSize.first, currentSize.second) > maxOf(resource.intrinsicWidth, resource.intrinsicHeight)) {
            // The view already shows a larger image, so reload a thumb for the current view size
            log("RE READY for ${originalTarget.view.hashCode()} with id take ${System.currentTimeMillis() - startTime.get()}")
            // For example, 300x200 shown and 150x100 loaded gives 300 > 150, so a thumb is
            // requested again at the view's current size.
            postLoad(request, imageView)
            return true
        } else if (currentSize.first > 0 && currentSize.second > 0) {
            // Scale the resource to the size of the drawable already shown
            val overlayDrawable: Drawable = BitmapDrawable(
                (originalTarget.view as ImageView).resources,
                resource.toBitmap(currentSize.first, currentSize.second)
            )
            // For example, 100x100 shown and 200x200 loaded redraws the resource into a 100x100
            // bitmap; a shown size with a zero side that is not larger passes nothing on.
            originalTarget.onResourceReady(overlayDrawable, transition)
        }
        // From here on, layout changes no longer resize the placeholder or replay pendingReady.
        imageView.removeOnLayoutChangeListener(layoutListener)
        log("READY for ${originalTarget.view.hashCode()} with id take ${System.currentTimeMillis() - startTime.get()}")
        return false
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Delivery waits until both sides are positive; otherwise the next layout change runs it.
        if (imageView.width > 0 && imageView.height > 0) {
            showResource(resource, transition)
        } else {
            pendingReady = {
                showResource(resource, transition)
            }
        }
    }

    override fun e(errorDrawable: Drawable?) {
        // Cancels the thumb load and drops any deferred delivery before forwarding to the wrapped
        // target.
        loadCancel?.invoke()
        pendingReady = null
        originalTarget.e(errorDrawable)
        log("CLEARED")
    }

    override fun setRequest(request: Request?) {
        originalTarget.setRequest(request)
    }

    override fun getRequest(): Request? {
        return originalTarget.getRequest()
    }

    override fun h(errorDrawable: Drawable?) {
        originalTarget.h(errorDrawable)
        log("FAILED")
    }

    override fun i(cb: SizeReadyCallback) {
        originalTarget.i(cb)
    }

    override fun onDestroy() {
        originalTarget.onDestroy()
    }

    override fun onStart() {
        originalTarget.onStart()
    }

    override fun onStop() {
        originalTarget.onStop()
    }

    /**
     * Runs on each layout change of the view: it resizes the placeholder first and then retries a
     * deferred resource.
     */
    private inner class LayoutListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            resizePlaceholder(oldLeft, oldRight, left, right, oldTop, oldBottom, top, bottom, originalTarget.view)
            pendingReady?.invoke()
        }

        /**
         * Equality by class and a constant hash let the view's listener removal match an instance
         * from another TracedTarget.
         */
        override fun equals(other: Any?): Boolean = LayoutListener::class.java == other?.javaClass

        override fun hashCode(): Int = 0 // there shoud be only one
    }

    private fun loadThumb(width: Int, height: Int, thumbRequest: IThumbRequest, value: ImageView) {
        // Passes this target to requestManager.l before the new load starts.
        requestManager.l(this)
        // The size is chosen from the longer side, so a 300x120 view asks for the size that fits
        // 300, and the request is then resized to exactly 300x120.
        val size = ThumbSizeProvider.DEFAULT.forDimension(maxOf(width, height))
        loadCancel =
            ThumbManager.loadThumbWithOptions(
                thumbRequest.withSize(size).resize(width, height),
                value,
                source,
                strict = true
            )
    }

    /**
     * Returns the key with the highest count, or the first such key in iteration order on a tie,
     * and null when nothing has been recorded.
     */
    private fun findDominantSize(): Pair<Int, Int>? {
        // Return concrete size if it is possible
        val uniqueSizes = cacheStorage.entries
            .maxByOrNull { it.value }
            ?.key
        return uniqueSizes
    }

    private fun resizePlaceholder(
        oldLeft: Int,
        oldRight: Int,
        left: Int,
        right: Int,
        oldTop: Int,
        oldBottom: Int,
        top: Int,
        bottom: Int,
        view: View
    ) {
        // Compares width and height as coordinate differences, so a view that only moved keeps its
        // placeholder.
        if (oldLeft - oldRight == left - right && oldTop - oldBottom == top - bottom) {
            return
        }

        // Skipped when the view has zero width or zero height.
        if (bottom - top == 0 || right - left == 0) {
            return
        }

        // A supplied placeholder is redrawn at the view's new size and no size is counted.
        if (placeholder != null) {
            currentDrawable = BitmapDrawable(placeholder.toBitmap(view.width, view.height))
            (originalTarget.view as ImageView).setImageDrawable(currentDrawable)
        } else {
            val key = view.width to view.height
            // A size seen for the first time is stored as 0 and raised to 1, and createPlaceholder
            // then keeps that 1; a size seen before gains one.
            val currentSize = cacheStorage.getOrPut(view.width to view.height) { 0 }
            cacheStorage[key] = currentSize + 1

            currentDrawable = createPlaceholder(view.width, view.height, request.icon ?: R.color.transparent)
            (originalTarget.view as ImageView).setImageDrawable(currentDrawable)
        }
    }

    companion object {
        /**
         * Shared by every TracedTarget in the process and keyed by width and height, it counts how
         * often each size was used for a placeholder.
         */
        private val cacheStorage = mutableMapOf<Pair<Int, Int>, Int>().withDefault { 0 }
    }
}
