/*
 * Fills a month statistics banner: a month name with its year, photo and video counts with plural
 * labels, and the total size in a localized unit. bind reads the banner's stats and the shared
 * size formatter from the base class. It picks a two-row layout when both kinds of media are
 * present and a single-count layout otherwise. reset blanks the texts before the holder is reused.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.GalleryBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.isUnknownDate

class BannerStatsViewHolder(holderView: View) : BaseItemViewHolder(holderView) {

    private val dateText = holderView.findViewById<TextView>(R.id.month_text)
    private val dateRangeText = holderView.findViewById<TextView>(R.id.date_range_text)
    private val photosRow: View = holderView.findViewById(R.id.size_row)
    private val videosRow: View = holderView.findViewById(R.id.videos_row)
    private val videoCountText: TextView = holderView.findViewById(R.id.count_videos_text)
    private val videoLabelText: TextView = holderView.findViewById(R.id.count_videos_label)
    private val photoCountText: TextView = holderView.findViewById(R.id.count_text)
    private val photoLabelText: TextView = holderView.findViewById(R.id.count_label)
    private val sizeText: TextView = holderView.findViewById(R.id.size_text)
    private val sizeLabelText: TextView = holderView.findViewById(R.id.size_label)

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        val banner = item as GalleryBanner
        if (banner.isUnknownDate(layer)) {
            val text = itemView.context.getString(R.string.gallery_unknown_date_text)
            dateText.text = text
            dateRangeText.text = text
        } else {
            dateText.text = formatMonth(banner.dateUpperBound)
            dateRangeText.text = formatYear(banner.dateUpperBound)
        }


        val context = itemView.context
        // The !! throws a NullPointerException if the banner carries no stats, so bind requires
        // banners that have them.
        val statInfo = banner.getStatInfo()!!
        // When there are both videos and photos, each count gets its own row with its own plural
        // label, for example 2 videos and 5 photos.
        if (statInfo.videos > 0 && statInfo.photos > 0) {
            videoCountText.text = statInfo.videos.toString()
            videoLabelText.text = context.resources.getQuantityText(R.plurals.stats_video_count_label, statInfo.videos)
            photoCountText.text = statInfo.photos.toString()
            photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_photo_count_label, statInfo.photos)
            videosRow.isVisible = true
            photosRow.isVisible = true
        } else {
            // With one kind only, the photo count view carries whichever kind exists. For example,
            // 3 videos and 0 photos show "3" with the video plural, and 0 of both show "0" with
            // the photo plural.
            if (statInfo.videos > 0) {
                photoCountText.text = statInfo.videos.toString()
                photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_video_count_label, statInfo.videos)
            } else {
                photoCountText.text = statInfo.photos.toString()
                photoLabelText.text = context.resources.getQuantityText(R.plurals.stats_photo_count_label, statInfo.photos)
            }
            videosRow.isVisible = false
            photosRow.isVisible = false
        }
        // The formatter is one shared instance that setBytes mutates, so value and unit must be
        // read right after the call, before any other bind uses it.
        val sizeInfo = getFileSizeInfo()
        sizeInfo.setBytes(itemView.context, statInfo.size)
        // Whole values print with no decimals, for example 2.0 gives "2", while others keep one
        // rounded decimal, for example 1.53 gives "1.5".
        sizeText.text = if (sizeInfo.value % 1 == 0.0) {
            String.format(Locale.getDefault(), "%.0f", sizeInfo.value)
        } else String.format(Locale.getDefault(), "%.01f", sizeInfo.value)
        sizeLabelText.text = sizeInfo.localizeUnit(itemView.context, sizeInfo.unit)
    }

    /**
     * Labels and row visibility are left alone here. bind rewrites the photo and size labels and
     * both rows' visibility on every call.
     */
    override fun reset() {
        dateText.text = ""
        dateRangeText.text = ""
        videoCountText.text = ""
        photoCountText.text = ""
        sizeText.text = ""
        sizeLabelText.text = ""
    }
}
