/*
 * Shows a video item as a thumbnail tile in the collage replace list; it cannot be chosen, and its
 * click only runs the action given at bind time. Thumbnails load through ThumbBind as the image
 * tiles do, but load results are ignored and no loaded state is kept.
 */
package ru.pelraro.cloud.ui.collage.replace

import android.view.View
import android.widget.ImageView

import com.facebook.imagepipeline.image.ImageInfo

import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.databinding.CollageLayoutImagesVideoListItemBinding
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.ui.syncbar.SyncBarBaseViewHolder
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

import com.facebook.drawee.interfaces.DraweeController

/**
 * ViewHolder для видео в окне замены фотографий в коллаже
 */
class VideoViewHolder(itemView: View, private val thumbBind: ThumbBind) :
    SyncBarBaseViewHolder(itemView), MediaItemHolder {

    private val binding = CollageLayoutImagesVideoListItemBinding.bind(itemView)

    override fun getThumbView(): ImageView = binding.imageView

    override fun setController(controller: DraweeController) {
        binding.imageView.controller = controller
    }

    override fun getView(): View = itemView

    override fun onLoadFailed(throwable: Throwable) {
        // Игнорируем ошибку
    }

    override fun isVideo() = true

    override fun onImageLoaded(imageInfo: ImageInfo) {
        // делать нечего
    }

    /**
     * The thumbnail load and the click listener are both set again on every bind, so a recycled
     * holder never keeps an earlier item's action.
     */
    fun bindCollageFile(collageFile: CollageFile, onClickAction: Runnable) {
        thumbBind.loadFileForView(
            this,
            collageFile.fileId,
            true,
            true,
            ThumbRequestSource.COLLAGE_EDIT
        )
        itemView.setOnClickListener { onClickAction.run() }
    }

    override fun reset() {
        // Detaches the current controller from the image view; the next setController attaches a
        // new one.
        binding.imageView.controller = null
    }

    /**
     * The fragment implements this to show a snackbar, and the adapter forwards each video click
     * to it.
     */
    fun interface VideoSelectedListener {
        fun onVideoSelected()
    }
}
