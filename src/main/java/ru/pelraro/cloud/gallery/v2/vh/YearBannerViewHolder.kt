/*
 * Fills a year banner: the year or the unknown-date text, white photo and video counts with plural
 * labels, the total size, and a background image. The background comes from the banner's
 * randomNode, with a request sized to the view's last measurement. bind also sets the top margin
 * by the banner's position. The stats and size logic matches the month banner holder, including
 * its use of the shared size formatter.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.GalleryBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryYearBanner
import ru.pelraro.cloud.lmdb.isUnknownDate
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.ViewUtils2
import team.vk.cloud.core.arch.provider.Provider
import imageloader.facade.ImageLoaderFacade
import app.fileid.FileIdFactory

class YearBannerViewHolder(
    holderView: View, private val imageLoader: Provider<ImageLoaderFacade>, private val thumbProcessor: ThumbProcessor
) : BaseItemViewHolder(holderView) {

    private val dateText = holderView.findViewById<TextView>(R.id.date_range_text)
    private val photosRow: View = holderView.findViewById(R.id.size_row)
    private val videosRow: View = holderView.findViewById(R.id.videos_row)
    private val videoCountText: TextView = holderView.findViewById(R.id.count_videos_text)
    private val videoLabelText: TextView = holderView.findViewById(R.id.count_videos_label)
    private val photoCountText: TextView = holderView.findViewById(R.id.count_text)
    private val photoLabelText: TextView = holderView.findViewById(R.id.count_label)
    private val sizeText: TextView = holderView.findViewById(R.id.size_text)
    private val sizeLabelText: TextView = holderView.findViewById(R.id.size_label)
    private val node: SimpleDraweeView = holderView.findViewById(R.id.image_view)

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        val banner = item as GalleryBanner
        val context = itemView.context
        // The first banner, at position 0, gets a 2 dp top margin and every other banner gets 32
        // dp. The !! throws if the view has no context.
        applyTopMargin(context!!, banner.position == 0)
        if (!banner.isUnknownDate(layer)) {
            dateText.text = formatYear(banner.dateUpperBound)
        } else {
            dateText.text = itemView.context.getString(R.string.gallery_unknown_date_text)
        }

        // The color is set on each bind so a reused view always shows white counts.
        val color = ContextCompat.getColor(itemView.context, R.color.md_white_1000)
        videoCountText.setTextColor(color)
        photoCountText.setTextColor(color)
        sizeText.setTextColor(color)

        // The !! throws if the banner carries no stats.
        val statInfo = banner.getStatInfo()!!
        if (statInfo.videos > 0 && statInfo.photos > 0) {
            videoCountText.text = statInfo.videos.toString()
            videoLabelText.text = context.resources.getQuantityText(R.plurals.stats_video_count_label, statInfo.videos)
            photoCountText.text = statInfo.photos.toString()
            photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_photo_count_label, statInfo.photos)
            photosRow.isVisible = true
            videosRow.isVisible = true
        } else {
            // With one kind only, the photo count view shows that kind, for example 4 videos and 0
            // photos show "4" with the video plural.
            if (statInfo.videos > 0) {
                photoCountText.text = statInfo.videos.toString()
                photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_video_count_label, statInfo.videos)
            } else {
                photoCountText.text = statInfo.photos.toString()
                photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_photo_count_label, statInfo.photos)
            }
            photosRow.isVisible = false
            videosRow.isVisible = false
        }

        val sizeInfo = getFileSizeInfo()
        sizeInfo.setBytes(itemView.context, statInfo.size)
        // Whole sizes show no decimals, others one rounded decimal, for example 3.47 gives "3.5".
        sizeText.text = if (sizeInfo.value % 1 == 0.0) {
            String.format(Locale.getDefault(), "%.0f", sizeInfo.value)
        } else String.format(Locale.getDefault(), "%.01f", sizeInfo.value)
        sizeLabelText.text = sizeInfo.localizeUnit(itemView.context, sizeInfo.unit)

        // These are the sizes from the last measure pass and are 0 if the view has not been
        // measured yet.
        val measuredHeight = itemView.measuredHeight
        val measuredWidth = itemView.measuredWidth
        // The cast throws ClassCastException unless the banner is a GalleryYearBanner. The local
        // node shadows the view field, which is written through this.node below.
        val node = (banner as GalleryYearBanner).randomNode

        // A video builds one request. A photo builds a list of requests, and the loader shows the
        // first of them that is available.
        val request = if (node.isVideo) {
            val request = thumbProcessor.buildRequestForLayer(measuredHeight, measuredWidth, FileIdFactory.create(node), GalleryLayer.YEAR, true)
            imageLoader.invoke().loaderConfig.setImageRequest(request).build()
        } else {
            val request = thumbProcessor.buildRequestsForLayer(measuredHeight, measuredWidth, FileIdFactory.create(node), GalleryLayer.YEAR)
            imageLoader.invoke().loaderConfig.setFirstAvailableImageRequests(request, true).build()
        }
        this.node.controller = request
    }

    /**
     * The margin and image controller are not reset here; bind sets both again each time.
     */
    override fun reset() {
        dateText.text = ""
        videoCountText.text = ""
        photoCountText.text = ""
        sizeText.text = ""
        sizeLabelText.text = ""
    }

    /**
     * Converts the dp size to pixels. The cast requires the item's layout params to be
     * MarginLayoutParams.
     */
    private fun applyTopMargin(context: Context, isTopItem: Boolean) {
        val size = if (isTopItem) 2 else 32
        (ViewUtils2.layoutParamsOf(itemView) as ViewGroup.MarginLayoutParams).apply {
            topMargin = ViewUtils2.dpToPixels(context, size)
        }
    }
}
