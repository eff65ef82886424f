/*
 * Shows a "next story" block in a Groupie list by binding a story cover's title and thumbnail into
 * a view binding, and passes row taps to a callback the caller supplies. Each bind cancels the
 * image request from the previous bind before starting a new one.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import resources.Layouts

import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.databinding.BlockNextStoryBinding
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.di.ImageRequest
import ru.pelraro.cloud.stories.di.StoriesInjector

internal class NextStoryViewHolderItem(
    private val item: StoryCoverDTO,
    private val clickListener: () -> Unit
) : BindableItem<BlockNextStoryBinding>() {
    override fun initializeViewBinding(view: View) = BlockNextStoryBinding.bind(view)

    /**
     * Widens the cover's hashCode, so covers with equal hash codes share an id.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun getLayout(): Int {
        return Layouts.blockNextStory
    }

    private val imageLoader: ImageLoader = StoriesInjector.imageLoader()
    private var imageRequest: ImageRequest? = null

    override fun bind(viewBinding: BlockNextStoryBinding, position: Int) {
        // Cancelling first keeps a late result from an earlier bind from replacing this bind's
        // image.
        imageRequest?.cancel()
        imageRequest = imageLoader.load(
            context = viewBinding.root.context,
            model = item.cover.thumbUrl,
            isCircle = false,
            onlyRetrieveFromCache = true
        ) {
            viewBinding.image.setImageDrawable(it)
        }
        viewBinding.text.setText(item.title)
        viewBinding.root.setOnClickListener { clickListener.invoke() }
    }
}
