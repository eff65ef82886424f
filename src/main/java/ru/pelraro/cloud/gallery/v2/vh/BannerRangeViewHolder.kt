/*
 * Shows a banner's date span, or the localized unknown-date text when the banner has no known date
 * for the current layer. The check icon is handed to the parent class through getIconView, and
 * reset blanks the text for reuse.
 */
package ru.pelraro.cloud.gallery.v2.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.GalleryBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.isUnknownDate

class BannerRangeViewHolder(holderView: View) : CheckIconViewHolder(holderView) {

    private val dateRangeText: TextView = holderView.findViewById(R.id.date_text)
    private val imageView: ImageView = holderView.findViewById(R.id.check_icon)

    override fun getIconView(): ImageView = imageView

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        val banner = item as GalleryBanner
        if (banner.isUnknownDate(layer)) {
            dateRangeText.text = itemView.context.getString(R.string.gallery_unknown_date_text)
        } else {
            // formatRange moves the end to the Sunday of its week, so the shown end can be later
            // than dateUpperBound.
            dateRangeText.text = formatRange(banner.dateLowerBound, banner.dateUpperBound)
        }
    }

    override fun reset() {
        dateRangeText.text = ""
    }
}
