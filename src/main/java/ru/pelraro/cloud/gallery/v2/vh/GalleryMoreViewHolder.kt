/*
 * Shows a thumbnail tile of a file with a "+N" overlay giving the count of remaining items. bind
 * starts a timing tracker and asks the thumbnail loader to fill the view through an inline
 * MediaItemHolder. That adapter passes the loader's controller to the drawee view, and it stops
 * the tracker when the image reports loaded. The tracker therefore measures the time from bind to
 * the first loaded image for each request.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryPlusFile
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import team.vk.cloud.core.perfomance.TimeTracker
import app.fileid.FileIdFactory

class GalleryMoreViewHolder(
    holderView: View,
    private val galleryThumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor
) : BaseItemViewHolder(holderView) {

    private val imageView: SimpleDraweeView = holderView.findViewById(R.id.image_view)
    private val countText: TextView = holderView.findViewById(R.id.tv_count)
    private val timeTracker: TimeTracker = CloudPerformance.createTracker(CloudMetrics.XmlGalleryLoadThumbTime)
    /**
     * Adapter the thumbnail loader talks to. It always reports a non-video item.
     */
    private val mediaItemHolder = object : MediaItemHolder {

        override fun setController(controller: DraweeController?) {
            imageView.setController(controller)
        }

        override fun getThumbView(): ImageView = imageView

        override fun getView(): View = itemView

        override fun isVideo(): Boolean = false

        // The super call keeps the interface's default handling before the timing stops.
        override fun onImageLoaded(imageInfo: ImageInfo?) {
            super.onImageLoaded(imageInfo)
            timeTracker.stop()
        }
    }

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        val file = item as GalleryPlusFile
        timeTracker.start()
        // The cache choice depends on the layer being shown.
        galleryThumbLoader.load(mediaItemHolder, thumbProcessor.toCacheChoice(layer), FileIdFactory.create(file))
        // For example, remainingItems 12 shows "+12".
        countText.text = "+${file.remainingItems}"
        countText.isVisible = true
    }

    /**
     * Nothing to clear: each bind replaces both the image request and the count text.
     */
    override fun reset() {}

}
