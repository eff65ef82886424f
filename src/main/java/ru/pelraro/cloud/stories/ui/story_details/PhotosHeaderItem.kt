/*
 * Shows the title row above a photos block, setting the gallery header text from the wrapped
 * block's text.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import res.LayoutIds
import ru.pelraro.cloud.stories.databinding.GalleryItemHeaderBinding

internal class PhotosHeaderItem(
    private val item: PhotosHeaderBlock
) : BindableItem<GalleryItemHeaderBinding>() {

    override fun bind(viewBinding: GalleryItemHeaderBinding, position: Int) {
        viewBinding.title.text = item.text
    }

    override fun initializeViewBinding(view: View): GalleryItemHeaderBinding {
        return GalleryItemHeaderBinding.bind(view)
    }

    override fun getLayout() = LayoutIds.gallery_item_header

    /**
     * The id follows the wrapped block's hash code.
     */
    override fun getId() = item.hashCode().toLong()
}
