/*
 * Shows a tile that stands for further album items: bind loads a day-layer thumbnail of the item
 * into an adapter target and writes the remaining count. The thumbnail loader deals only with
 * target, which wraps this holder's image view and root view.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import app.fileid.FileIdFactory
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumPlusFile
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader

class MoreItemsViewHolder(
    holderView: View,
    private val thumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor,
) : AlbumElementViewHolder(holderView) {

    private val thumbView: SimpleDraweeView = holderView.findViewById(R.id.media_item_image)
    private val countView: TextView = holderView.findViewById(R.id.count)

    override fun bind(item: AlbumElement, level: AlbumLevel) {
        item as AlbumPlusFile
        // toCacheChoice must return non-null for DAY; the !! throws otherwise.
        val cacheVariant = thumbProcessor.toCacheChoice(GalleryLayer.DAY)
        thumbLoader.load(target, cacheVariant!!, FileIdFactory.create(item))
        // If getRemainingItems() returns 5, the label reads "+5".
        countView.text = "+${item.getRemainingItems()}"
        countView.visibility = View.VISIBLE
    }

    /**
     * Created at construction, so it exists before the first bind even though it is declared after
     * bind; it reports isVideo false.
     */
    private val target: MediaItemHolder = object : MediaItemHolder {
        override fun getThumbView(): ImageView = this@MoreItemsViewHolder.thumbView
        override fun setController(controller: DraweeController) = this@MoreItemsViewHolder.thumbView.setController(
            controller
        )!!

        override fun getView(): View = this@MoreItemsViewHolder.itemView
        override fun isVideo(): Boolean = false
    }

    override fun reset() {
    }
}
