/*
 * Shows the load-more row at the end of a photos page and reports clicks with the row's position,
 * which the controller uses to find this row and replace it with the next page.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import res.LayoutIds
import ru.pelraro.cloud.stories.databinding.GalleryItemLoadMoreBinding

internal class LoadMorePhotosItem(
    val page: PhotosPage,
    private val clickListener: (position: Int) -> Unit
) : BindableItem<GalleryItemLoadMoreBinding>() {

    /**
     * The label and the container both forward the position given at bind time, so the callback
     * gets the index from the last bind.
     */
    override fun bind(viewBinding: GalleryItemLoadMoreBinding, position: Int) {
        viewBinding.label.setOnClickListener {
            clickListener(position)
        }
        viewBinding.container.setOnClickListener {
            clickListener(position)
        }
    }

    override fun initializeViewBinding(view: View): GalleryItemLoadMoreBinding {
        return GalleryItemLoadMoreBinding.bind(view)
    }

    override fun getLayout() = LayoutIds.gallery_item_load_more

    override fun getId() = page.block.hashCode().toLong()
}
