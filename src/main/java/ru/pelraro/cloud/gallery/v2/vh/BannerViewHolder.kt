/*
 * Fills the all-time summary banner with a date range, photo and video counts and the total size.
 * bind() casts the element to GalleryAllTimeBanner and requires non-null stat info, and reset()
 * clears the text fields before the holder is reused. The date range and size come from helpers on
 * the BaseItemViewHolder companion. The size helper's bytes are set once, then its value and unit
 * are read back through later getFileSizeInfo() calls.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import android.widget.TextView
import java.util.Locale
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.GalleryAllTimeBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer

class BannerViewHolder(holderView: View) : BaseItemViewHolder(holderView) {
    private val dateText: TextView = holderView.findViewById(R.id.date)
    private val separatorFirst: View = holderView.findViewById(R.id.separator)
    private val separatorSecond: View = holderView.findViewById(R.id.separator_second)

    private val videoCountText: TextView = holderView.findViewById(R.id.video)
    private val videoLabel: TextView = holderView.findViewById(R.id.video_label)
    private val photoCountText: TextView = holderView.findViewById(R.id.photo)
    private val photoLabel: TextView = holderView.findViewById(R.id.photo_label)

    private val sizeNumber: TextView = holderView.findViewById(R.id.size)
    private val sizeText: TextView = holderView.findViewById(R.id.size_label)

    /**
     * Separator visibility is not reset here because every bind() branch sets it.
     */
    override fun reset() {
        dateText.text = ""
        photoCountText.text = ""
        videoCountText.text = ""
        sizeNumber.text = ""
        sizeText.text = ""
    }

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        // Any other element type throws ClassCastException here.
        item as GalleryAllTimeBanner

        // The companion object holds the formatting helpers.
        val formatter = BaseItemViewHolder
        dateText.text = formatter.formatRange(item.dateLowerBound, item.dateUpperBound)
        val context = itemView.context
        // Throws NullPointerException when the banner has no stat info.
        with(item.getStatInfo()!!) {
            // With both counts above zero, both blocks and both separators are shown. For example,
            // videos=3 and photos=0 puts "3" with the video plural into the photo slot. With no
            // videos the photo count is shown even when it is 0.
            when {
                (videos > 0 && photos > 0) -> {
                    videoCountText.text = videos.toString()
                    videoLabel.text =
                        context.resources.getQuantityText(R.plurals.video_plurals, videos)
                    photoCountText.text = photos.toString()
                    photoLabel.text =
                        context.resources.getQuantityText(R.plurals.photo_plurals, photos)
                    separatorFirst.visibility = View.VISIBLE
                    separatorSecond.visibility = View.VISIBLE
                }

                (videos > 0) -> {
                    photoCountText.text = videos.toString()
                    photoLabel.text =
                        context.resources.getQuantityText(R.plurals.video_plurals, videos)
                    separatorFirst.visibility = View.GONE
                    separatorSecond.visibility = View.GONE
                }
                else -> {
                    photoCountText.text = photos.toString()
                    photoLabel.text =
                        context.resources.getQuantityText(R.plurals.photo_plurals, photos)
                    separatorFirst.visibility = View.GONE
                    separatorSecond.visibility = View.GONE
                }
            }
            // Converts the byte total into a scaled value and unit; the lines below read that
            // result.
            formatter.getFileSizeInfo().setBytes(itemView.context, size)
            // Whole values are shown without a fractional part
            val sizeNumberValue = if (formatter.getFileSizeInfo().value % 1 == 0.0) {
                String.format(
                    Locale.getDefault(),
                    "%.0f",
                    formatter.getFileSizeInfo().value
                )
            } else {
                // One decimal place, rounded half up, so 1.25 shows as "1.3"; the default locale
                // may use a comma as the separator.
                String.format(
                    Locale.getDefault(),
                    "%.01f",
                    formatter.getFileSizeInfo().value
                )
            }
            sizeNumber.text = sizeNumberValue
            // The unit label is localized from the unit chosen by setBytes.
            val sizeTextValue =
                formatter.getFileSizeInfo().localizeUnit(
                    itemView.context,
                    formatter.getFileSizeInfo().unit
                )
            sizeText.text = sizeTextValue
        }
    }
}
