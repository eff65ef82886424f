/*
 * Shows a section banner whose text is the month and year of the banner's dateUpperBound, along
 * with a check icon that the selectable base shows, hides and swaps.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.AlbumBanner
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumLevel

class BannerViewHolder(
    holderView: View
) : SelectableViewHolder(holderView) {

    private val dateView: TextView = holderView.findViewById(R.id.text)
    private val checkView: ImageView = holderView.findViewById(R.id.item_checked)

    override fun bind(item: AlbumElement, level: AlbumLevel) {
        // Throws ClassCastException unless the adapter pairs this holder with an AlbumBanner.
        item as AlbumBanner
        dateView.text = formatDate(item.dateUpperBound)
    }

    override fun getCheckIconView(): ImageView = checkView

    override fun reset() {
        dateView.text = ""
    }
}
