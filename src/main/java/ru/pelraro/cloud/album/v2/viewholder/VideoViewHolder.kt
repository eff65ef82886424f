/*
 * Shows a video tile: bind loads a day-layer thumbnail through a MediaItemHolder adapter that
 * reports isVideo true, shows the video badge, sets the favourite marker and names the image for
 * transitions by its file id. The selection icon and the image go to the checkable base through
 * checkIcon and scaledView.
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

class VideoViewHolder(
    holderView: View,
    private val thumbLoader: GalleryThumbLoader,
    private val thumbProcessor: ThumbProcessor,
) : CheckableViewHolder(holderView) {

    private val thumbView: SimpleDraweeView = holderView.findViewById(R.id.media_item_image)
    private val selectIcon: ImageView = holderView.findViewById(R.id.item_checked)
    private val videoBadge: View = holderView.findViewById(R.id.body)
    private val videoOverlay: View = holderView.findViewById(R.id.video_overlay)
    private val favouriteIcon: ImageView = holderView.findViewById(R.id.gallery_item_favorite)
    private val favouriteBackground: View = holderView.findViewById(R.id.gallery_item_gradient)

    override val checkIcon: ImageView get() = selectIcon
    override val scaledView: ImageView get() = thumbView

    override fun bind(item: AlbumElement, level: AlbumLevel) {
        item as AlbumNode
        // toCacheChoice must return non-null for DAY; the !! throws otherwise.
        val cacheVariant = thumbProcessor.toCacheChoice(GalleryLayer.DAY)
        thumbLoader.load(target, cacheVariant!!, FileIdFactory.create(item))
        // Runs on every bind, so a recycled holder always ends with the badge shown and the
        // overlay hidden.
        showVideoBadge()
        // The FAVOURITE level hides the marker for every item, and elsewhere it follows
        // isFavourite; both paths set visibility, so recycled views stay correct.
        if (level == AlbumLevel.FAVOURITE) {
            setFavouriteVisible(false)
        } else {
            setFavouriteVisible(item.isFavourite)
        }
        // set transition name
        FileIdFactory.create(item).let { thumbView.transitionName = it.id }
    }

    /**
     * Built at construction, before the first bind, though it is declared after bind.
     */
    private val target: MediaItemHolder = object : MediaItemHolder {
        override fun getThumbView(): ImageView = this@VideoViewHolder.thumbView
        override fun setController(controller: DraweeController) = this@VideoViewHolder.thumbView.setController(
            controller
        )!!

        override fun getView(): View = this@VideoViewHolder.itemView
        override fun isVideo(): Boolean = true
    }

    private fun showVideoBadge() {
        videoBadge.visibility = View.VISIBLE
        videoOverlay.visibility = View.GONE
    }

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
