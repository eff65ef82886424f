/*
 * Preloads gallery thumbnails ahead of scrolling in a RecyclerView. The outer listener passes
 * scroll events to a tracker only when preloading is enabled. The tracker maps the visible rows
 * into the gallery adapter's own positions. When that range or the item count changes, it hands
 * them to a ThumbPreloader on a background thread. The preloader asks ModelProvider for the item
 * at a position and its thumbnail request, and asks SizeProvider for the target size.
 */
package ru.pelraro.cloud.utils.thumbs.lib.preloader

import android.app.Activity
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import ru.pelraro.cloud.models.fileid.toFileId
import ru.pelraro.cloud.models.gallery.GalleryItem
import ru.pelraro.cloud.ui.views.materialui.PatternSectionRecycleViewAdapter
import ru.pelraro.cloud.ui.views.GalleryAdapter
import ru.pelraro.cloud.utils.thumbs.lib.GlideConfig
import ru.pelraro.cloud.utils.thumbs.lib.ThumbManager
import ru.pelraro.cloud.utils.thumbs.lib.cache.CacheLevel
import ru.pelraro.cloud.utils.thumbs.lib.cache.MultiLevelCacheKey
import ru.pelraro.cloud.utils.thumbs.lib.requests.ThumbRequests

class GalleryThumbPreloader(
    private val activity: Activity,
    val adapter: GalleryAdapter) : RecyclerView.OnScrollListener() {

    /**
     * Created lazily, so its executor thread is only built on the first scroll seen while
     * preloading is enabled.
     */
    private val scrollTracker by lazy { ScrollTracker() }
    /**
     * Using the application context ties this request manager to the app's lifecycle rather than
     * to the activity's.
     */
    private val requestManager = Glide.with(activity.applicationContext)
    private val preloader = ThumbPreloader(requestManager, ModelProvider(), SizeProvider(), GlideConfig.instance.preloadCount())

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (ThumbManager.isPreloadEnabled())
            scrollTracker.onScrolled(recyclerView, dx, dy)
    }

    private inner class ScrollTracker : RecyclerView.OnScrollListener() {

        /**
         * The last range handed to the preloader. The -1 starting values can never all match,
         * because span is never negative, so the first valid scroll always submits.
         */
        private var lastFirstPosition: Int = -1
        private var lastSpan: Int = -1
        private var lastItemCount: Int = -1
        /**
         * One worker and a one-slot queue with DiscardOldestPolicy: while a preload runs, a newer
         * submission replaces the waiting one, so fast scrolling skips intermediate ranges.
         */
        private val executor = ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, LinkedBlockingQueue(1), Executors.defaultThreadFactory(),
                ThreadPoolExecutor.DiscardOldestPolicy())

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val adapter = recyclerView.adapter as PatternSectionRecycleViewAdapter
            val layoutManager: PatternLayoutManager = (recyclerView.layoutManager as PatternLayoutManager?)!!

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // Converts positions of the combined adapter into positions inside the GalleryAdapter
            // section; with no such range, nothing is preloaded.
            val (firstAdapterPosition, lastAdapterPosition) = adapter.findAdapterRange(
                    GalleryAdapter::class.java,
                    firstVisibleItemPosition, lastVisibleItemPosition) ?: return
            // For example, gallery positions 10 to 25 give a span of 15.
            val span = abs(firstAdapterPosition - lastAdapterPosition)
            val itemCount = (adapter.currentAdapter() as? GalleryAdapter)?.itemCount ?: return

            // Repeated callbacks over an unchanged range and count queue no work.
            if (firstAdapterPosition != lastFirstPosition || span != lastSpan || itemCount != lastItemCount) {
                executor.submit(Runnable {
                    preloader.onScroll(null, firstAdapterPosition, span, itemCount)
                })
                // Recorded at submission, not after the preload runs, so a discarded task is not
                // resent while the range stays the same.
                lastFirstPosition = firstAdapterPosition
                lastSpan = span
                lastItemCount = itemCount
            }
        }

    }

    private inner class SizeProvider : ListPreloader.PreloadSizeProvider<GalleryItem> {
        // Int.MIN_VALUE is Glide's marker for loading at the original size
        override fun getPreloadSize(item: GalleryItem, adapterPosition: Int, itemPosition: Int) = intArrayOf(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    private inner class ModelProvider : ListPreloader.PreloadModelProvider<GalleryItem> {

        override fun getPreloadItems(position: Int): List<GalleryItem> {
            // Positions that hold no GalleryItem yield an empty list, so nothing is preloaded
            // there.
            val item = adapter.getItem(position)
            return if (item is GalleryItem)
                listOf(item) else ArrayList()
        }

        override fun getPreloadRequestBuilder(item: GalleryItem): RequestBuilder<*> {

            // The thumbnail is requested at the configured thumb size and at low priority.
            val fileId = item.toFileId()
            return requestManager.q(ThumbRequests.forFileId(fileId)
                    .size(GlideConfig.instance.thumbSize())
                    .build().toGlideModel())
                    .priority(Priority.LOW)
                    .T(MultiLevelCacheKey(CacheLevel.LOW))
                    .a0(true)

        }

    }

}
