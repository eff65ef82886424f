/*
 * Binds one video cell in the gallery grid. It loads the thumbnail the same way as the photo cell:
 * a timer is started in bind() and stopped when thumbTarget gets the loaded image. It also chooses
 * between a day badge and a month badge based on the zoom layer. The check overlay follows the
 * item's favourite flag, and the transition name is set to the file id.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import app.fileid.FileIdFactory
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryNode
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import team.vk.cloud.core.perfomance.TimeTracker

class VideoViewHolder(
    holderView: View,
    private val galleryThumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor
) : SelectionViewHolder(holderView) {
    private val thumbView: SimpleDraweeView = holderView.findViewById(R.id.thumb)
    private val badgeView: ImageView = holderView.findViewById(R.id.mediaType)
    /**
     * Shown on layers other than MONTH and YEAR.
     */
    private val dayBadge: View = holderView.findViewById(R.id.badge)
    /**
     * Shown only on the MONTH and YEAR layers.
     */
    private val monthBadge: View = holderView.findViewById(R.id.month_badge)
    private val checkIcon: ImageView = holderView.findViewById(R.id.unlimitedIcon)
    private val checkBackground: View = holderView.findViewById(R.id.checkBackground)

    /**
     * Restarted on every bind and stopped only in onImageLoaded, so it measures the most recent
     * load.
     */
    private val loadTimer: TimeTracker =
        CloudPerformance.createTracker(CloudMetrics.XmlGalleryLoadThumbTime)
    /**
     * Reports isVideo true to the loader and routes the Drawee controller to thumbView.
     */
    private val thumbTarget = object : MediaItemHolder {
        override fun getView(): View = itemView
        override fun getThumbView(): ImageView = this@VideoViewHolder.thumbView
        override fun isVideo(): Boolean = true

        override fun setController(controller: DraweeController) {
            this@VideoViewHolder.thumbView.controller = controller
        }

        override fun onImageLoaded(imageInfo: ImageInfo) {
            super.onImageLoaded(imageInfo)
            loadTimer.stop()
        }
    }

    /**
     * MONTH and YEAR show the month badge; any other layer shows the day badge, and exactly one of
     * the two is ever visible.
     */
    private fun updateHeaderVisibility(layer: GalleryLayer) {
        when (layer) {
            GalleryLayer.MONTH,
            GalleryLayer.YEAR -> {
                dayBadge.visibility = View.GONE
                monthBadge.visibility = View.VISIBLE
            }

            else -> {
                dayBadge.visibility = View.VISIBLE
                monthBadge.visibility = View.GONE
            }
        }
    }

    /**
     * The icon and its background always switch together.
     */
    private fun setCheckVisible(isVisible: Boolean) {
        if (isVisible) {
            checkIcon.isVisible = true
            checkBackground.isVisible = true
        } else {
            checkIcon.isVisible = false
            checkBackground.isVisible = false
        }
    }

    /**
     * Nothing to clear: bind() sets every view it touches, including both badges.
     */
    override fun reset() {}

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        // Any element other than GalleryNode throws ClassCastException.
        item as GalleryNode

        loadTimer.start()
        // The cache choice is derived from the layer, so zoom level decides which cached thumbnail
        // is used.
        val choice = thumbProcessor.toCacheChoice(layer)
        val id = FileIdFactory.create(item)
        galleryThumbLoader.load(thumbTarget, choice, id)
        // Badge visibility is set on every bind because a recycled holder may come from a
        // different layer.
        updateHeaderVisibility(layer)
        setCheckVisible(item.isFavourite)
        // The file id is used again as a unique shared-element transition name.
        thumbView.transitionName = FileIdFactory.create(item).id
    }

    override fun getIconView() = badgeView

    override fun getScaleView(): ImageView = thumbView
}
