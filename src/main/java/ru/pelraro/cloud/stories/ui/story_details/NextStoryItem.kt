/*
 * Shows a link to the next story as one list row. All drawing, cover loading and click handling go
 * to the layout's story view, which receives the title, cover URL, scope, IO dispatcher and image
 * loader held here.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import res.LayoutIds
import ru.pelraro.cloud.stories.databinding.BlockNextStoryItemBinding
import ru.pelraro.cloud.stories.di.ImageLoader

internal class NextStoryItem(
    private val title: String,
    private val coverURL: String,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val imageLoader: ImageLoader,
    private val clickListener: () -> Unit
) : BindableItem<BlockNextStoryItemBinding>() {

    /**
     * This runs on every bind, so render is called again each time the row is rebound.
     */
    override fun bind(binding: BlockNextStoryItemBinding, position: Int) {
        binding.storyView.render(title, coverURL, coroutineScope, ioDispatcher, imageLoader, clickListener)
    }

    override fun initializeViewBinding(view: View): BlockNextStoryItemBinding {
        return BlockNextStoryItemBinding.bind(view)
    }

    override fun getLayout() = LayoutIds.block_next_story_item
}
