/*
 * Shows a photo tile: bind loads its day-layer thumbnail through a MediaItemHolder adapter, sets
 * the favourite marker, and gives the image a transition name equal to the file id. The check icon
 * and the image go to the checkable base through checkIcon and scaledView, and select mode and
 * check state come from that base.
 */
package ru.pelraro.cloud.album.v2.viewholder

import android.view.View
import android.widget.ImageView
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import app.fileid.FileIdFactory
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumNode
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader

class PhotoViewHolder(
    holderView: View,
    private val thumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor,
) : CheckableViewHolder(holderView) {

    private val thumbView: SimpleDraweeView = holderView.findViewById(R.id.media_item_image)
    private val selectIcon: ImageView = holderView.findViewById(R.id.item_checked)
    private val favouriteIcon: ImageView = holderView.findViewById(R.id.gallery_item_favorite)
    private val favouriteBackground: View = holderView.findViewById(R.id.gallery_item_gradient)

    override val checkIcon: ImageView get() = selectIcon
    override val scaledView: ImageView get() = thumbView

    override fun bind(item: AlbumElement, level: AlbumLevel) {
        item as AlbumNode
        // toCacheChoice must return non-null for DAY; the !! throws otherwise.
        val cacheVariant = thumbProcessor.toCacheChoice(GalleryLayer.DAY)
        thumbLoader.load(target, cacheVariant!!, FileIdFactory.create(item))
        // At FAVOURITE level the marker is hidden even for favourite items; both branches set
        // visibility, so a recycled holder never keeps an earlier item's marker.
        if (level == AlbumLevel.FAVOURITE) {
            setFavouriteVisible(false)
        } else {
            setFavouriteVisible(item.isFavourite)
        }
        // set transition name
        FileIdFactory.create(item).let { thumbView.transitionName = it.id }
    }

    private val target: MediaItemHolder = object : MediaItemHolder {
        override fun getThumbView(): ImageView = this@PhotoViewHolder.thumbView
        override fun setController(controller: DraweeController) = this@PhotoViewHolder.thumbView.setController(
            controller
        )!!

        override fun getView(): View = this@PhotoViewHolder.itemView
        override fun isVideo(): Boolean = false
    }

    /**
     * The icon and the gradient always change together, and GONE lets them take no layout space.
     */
    private fun setFavouriteVisible(isVisible: Boolean) {
        if (isVisible) {
            favouriteIcon.visibility = View.VISIBLE
            favouriteBackground.visibility = View.VISIBLE
        } else {
            favouriteIcon.visibility = View.GONE
            favouriteBackground.visibility = View.GONE
        }
    }

    override fun reset() {
    }
}
