/*
 * Binds one photo cell in the gallery grid. bind() starts a load timer, picks a cache choice for
 * the current layer and asks GalleryThumbLoader to load the file's thumbnail into thumbTarget.
 * thumbTarget passes the Drawee controller to thumbView and stops the timer in onImageLoaded. The
 * check overlay follows the item's favourite flag, while the favourite icon and AI badge change
 * only through setters that callers invoke.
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

class PhotoViewHolder(
    holderView: View,
    private val galleryThumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor
) : SelectionViewHolder(holderView) {
    private val thumbView: SimpleDraweeView = holderView.findViewById(R.id.thumb)
    private val badgeView: ImageView = holderView.findViewById(R.id.mediaType)
    private val checkIcon: ImageView = holderView.findViewById(R.id.unlimitedIcon)
    private val checkBackground: View = holderView.findViewById(R.id.checkBackground)
    private val favouriteIcon: View = holderView.findViewById(R.id.favourite)
    /**
     * Nullable because the layout may lack this view; the setter then does nothing.
     */
    private val aiBadge: View? = holderView.findViewById(R.id.galleryAiBadge)
    /**
     * One tracker per holder, started on every bind and stopped only by the loaded-image callback.
     */
    private val loadTimer: TimeTracker =
        CloudPerformance.createTracker(CloudMetrics.XmlGalleryLoadThumbTime)

    /**
     * Adapter given to the loader; it marks the item as not a video and routes the controller to
     * thumbView.
     */
    private val thumbTarget = object : MediaItemHolder {
        override fun getView(): View = itemView
        override fun getThumbView(): ImageView = this@PhotoViewHolder.thumbView
        override fun isVideo(): Boolean = false

        override fun setController(controller: DraweeController) {
            this@PhotoViewHolder.thumbView.controller = controller
        }

        override fun onImageLoaded(imageInfo: ImageInfo) {
            super.onImageLoaded(imageInfo)
            loadTimer.stop()
        }
    }

    fun setShowAiBadge(show: Boolean) {
        aiBadge?.isVisible = show
    }

    fun setFavouriteVisible(show: Boolean) {
        favouriteIcon.isVisible = show
    }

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
     * Nothing to clear: bind() overwrites the thumbnail, overlay and transition name.
     */
    override fun reset() {}

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        item as GalleryNode
        loadTimer.start()
        // The cache choice depends on the zoom layer, so the same file may use different cached
        // thumbnails.
        val choice = thumbProcessor.toCacheChoice(layer)
        val id = FileIdFactory.create(item)
        galleryThumbLoader.load(thumbTarget, choice, id)
        // The check icon and its background are shown or hidden together, driven by isFavourite.
        setCheckVisible(item.isFavourite)
        // Uses the same file id as the load request, giving each cell a unique name for
        // shared-element transitions.
        thumbView.transitionName = FileIdFactory.create(item).id
    }

    override fun getIconView(): ImageView = badgeView

    override fun getScaleView(): ImageView = thumbView
}
