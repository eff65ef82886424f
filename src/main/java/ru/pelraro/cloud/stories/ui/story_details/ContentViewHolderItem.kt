/*
 * Binds one gallery cell for a content element: it shows a placeholder colour, loads the
 * medium-quality thumbnail on the IO dispatcher inside the supplied scope, and marks videos with
 * an icon and an overlay. The launched load is kept in bindJob so that unbind can cancel it and
 * clear the bitmap. Clicks pass the element's path to the callback.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.databinding.GalleryItemBinding
import ru.pelraro.cloud.stories.di.ImageLoader

internal class ContentViewHolderItem(
    private val item: ContentElementDTO,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val imageLoader: ImageLoader,
    private val clickListener: (String) -> Unit
) : BindableItem<GalleryItemBinding>() {

    override fun bind(viewBinding: GalleryItemBinding, position: Int) = with(viewBinding) {
        // The placeholder is set first so that a recycled view does not keep showing the previous
        // element's image while the new one loads.
        image.setImageDrawable(ColorDrawable(ContextCompat.getColor(root.context, R.color.image_placeholder)))
        bindJob = coroutineScope.launch {
            runCatching {
                withContext(ioDispatcher) { imageLoader.loadBitmap(item.getThumbUrl(Thumb.Quality.MEDIUM), true) }
            }.onSuccess {
                image.setImageBitmap(it)
            }.onFailure {
                // a cancelled job rethrows here instead of logging the failure
                ensureActive()
                LoggerFacade.error("load_story_details_image_error", it)
            }
        }
        // Icon and overlay visibility are set on every bind, so a recycled video cell shown for a
        // photo has both hidden again.
        val isVideo = item.isVideo()
        icon.isVisible = isVideo
        overlay.isVisible = isVideo
        root.setOnClickListener(::handleClick)
    }

    override fun initializeViewBinding(view: View): GalleryItemBinding {
        return GalleryItemBinding.bind(view)
    }

    override fun unbind(viewHolder: GroupieViewHolder<GalleryItemBinding>) {
        super.unbind(viewHolder)
        // The bitmap is cleared and the job cancelled so that a load finishing late cannot draw
        // into a view already rebound to another element.
        viewHolder.binding.image.setImageBitmap(null)
        bindJob?.cancel()
        bindJob = null
    }

    private var bindJob: Job? = null

    /**
     * Each cell takes one column, whatever the grid's span count.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return 1
    }

    override fun getLayout() = R.layout.gallery_item

    /**
     * Any two elements whose DTOs have equal hash codes get the same id.
     */
    override fun getId() = item.hashCode().toLong()

    private fun handleClick(view: View) {
        clickListener.invoke(item.path)
    }

    companion object
}
