/*
 * Shows one date for a gallery banner row, or the localized unknown-date text when the banner
 * reports an unknown date for the current layer. The check icon is handed to the parent class
 * through getIconView, and reset clears the text before the holder is reused.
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

class BannerDateViewHolder(holderView: View) : CheckIconViewHolder(holderView) {
    
    private val dateText = holderView.findViewById<TextView>(R.id.date_text)
    private val imageView: ImageView = holderView.findViewById(R.id.check_icon)
    
    override fun getIconView(): ImageView = imageView

    override fun bind(item: GalleryElement, layer: GalleryLayer) {
        val banner = item as GalleryBanner
        if (banner.isUnknownDate(layer)) {
            dateText.text = itemView.context.getString(R.string.gallery_unknown_date_text)
        } else {
            // Only the upper bound is shown, with the shared "d MMMM yyyy" pattern, so a banner
            // covering several days displays just its last day.
            dateText.text = formatDate(banner.dateUpperBound)
        }
    }

    override fun reset() {
        dateText.text = ""
    }
}
