/*
 * Shows one header block of a rich story as a list row, filling the two text views of the
 * header_block layout from the block's title and subtitle.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import res.LayoutIds
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.databinding.HeaderBlockBinding

internal class HeaderBlockItem(
    private val item: StoryItemDTO.RichStoryItem.Block.HeaderBlock
) : BindableItem<HeaderBlockBinding>() {

    override fun bind(viewBinding: HeaderBlockBinding, position: Int) {
        viewBinding.subtitleText.text = item.title
        viewBinding.titleText.text = item.subtitle
    }

    override fun initializeViewBinding(view: View): HeaderBlockBinding {
        return HeaderBlockBinding.bind(view)
    }

    override fun getLayout() = LayoutIds.header_block

    /**
     * The row id is the block's hash code widened to Long, so blocks with equal hash codes share
     * an id.
     */
    override fun getId() = item.hashCode().toLong()
}
