/*
 * Shows one collage image as a thumbnail tile that can be picked as a replacement. bindCollageFile
 * asks ThumbBind to load the file's thumbnail into this holder and wires the tile click. The
 * holder's load callbacks keep an imageLoaded flag in step with the current Drawee controller. A
 * click reaches the listener set by setImageSelectListener only when the tile is unchecked and its
 * thumbnail has loaded, so taps on the already chosen image and on unfinished tiles do nothing.
 */
package ru.pelraro.cloud.ui.collage.replace

import android.view.View
import android.widget.ImageView

import com.facebook.imagepipeline.image.ImageInfo

import ru.pelraro.cloud.R
import ru.pelraro.cloud.collage.utils.CollageFile
import ru.pelraro.cloud.databinding.CollageReplaceListItemBinding
import ru.pelraro.cloud.ui.collage.replace.CollageReplaceAdapter.ImageSelectListener
import ru.pelraro.cloud.ui.views.materialui.BaseThumbViewHolder
import ru.pelraro.cloud.ui.views.materialui.MediaItemHolder
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

import com.facebook.drawee.interfaces.DraweeController

import vk.team.cloud.logger.facade.CloudLogger

class ImageViewHolder(itemView: View, private val thumbBind: ThumbBind) :
    BaseThumbViewHolder<CollageFile>(itemView),
    MediaItemHolder {

    private val binding = CollageReplaceListItemBinding.bind(itemView)
    /**
     * False after a new controller, a reset or a failed load; only onImageLoaded sets it true.
     */
    private var imageLoaded = false
    private var imageSelectListener: ImageSelectListener? = null

    override fun getCornerRadiusRes(): Int = R.dimen.thumb_corner_radius

    override fun bindCollageFile(collageFile: CollageFile) {
        thumbBind.loadFileForView(
            this,
            collageFile.fileId,
            true,
            true,
            ThumbRequestSource.COLLAGE_EDIT
        )
        // The listener field is read at click time, so setImageSelectListener may be called after
        // this bind, as the adapter does.
        itemView.setOnClickListener { onItemClicked() }
    }

    fun setImageSelectListener(imageSelectListener: ImageSelectListener) {
        this.imageSelectListener = imageSelectListener
    }

    override fun getThumbView(): ImageView = binding.imageView

    override fun setController(controller: DraweeController) {
        // A new controller starts a new load, so the flag stays false until onImageLoaded fires
        // again.
        imageLoaded = false
        binding.imageView.controller = controller
    }

    override fun getView() = itemView

    override fun onLoadFailed(throwable: Throwable) {
        imageLoaded = false
    }

    override fun isVideo(): Boolean = false

    override fun onImageLoaded(imageInfo: ImageInfo) {
        imageLoaded = true
    }

    override fun reset() {
        imageLoaded = false
        binding.imageView.controller = null
    }

    override fun getCheckIconRes(): Int = R.drawable.ic_collage_check

    override fun getCheckboxView() = binding.checkboxView

    override fun getImageView(): ImageView = binding.imageView

    /**
     * Доля высоты элемента без отступов по 4dp с каждой стороны
     */
    override fun getAspectRatio(): Float {
        // With a measured height, the ratio is the height minus 4dp on each side, divided by the
        // height. For example, a height of 300px with 4dp = 12px gives (300 - 24) / 300 = 0.92.
        // Before measurement, the fixed 0.94 is returned.
        return if (itemView.measuredHeight != 0 && itemView.measuredHeight != 0) {
            val height = itemView.measuredHeight
            ((height - ViewUtils2.dpToPixels(itemView.context, 4) * 2).toFloat() / height)
                .also { aspectRatio ->
                    CloudLogger.logDebug(
                        ImageViewHolder::class.java.name
                    ) { "1720 aaa bbb kek $aspectRatio" }
                }
        } else {
            CloudLogger.logDebug(ImageViewHolder::class.java.name) { "1720 aaa bbb kek 0.94" }
            0.94f
        }
    }

    private fun onItemClicked() {
        if (!isChecked && imageLoaded) {
            // With no listener set, a valid click is a no-op.
            imageSelectListener?.onImageSelected()
        }
    }

    companion object
}
