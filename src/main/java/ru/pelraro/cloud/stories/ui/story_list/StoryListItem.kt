/*
 * Shows one story cover cell. Title and subtitle are set at once, while the cover bitmap loads in
 * a coroutine on the supplied scope and IO dispatcher. bindJob holds the single load in flight.
 * Rebinding or unbinding cancels it, so a recycled view is not given a bitmap meant for another
 * bind.
 */
package ru.pelraro.cloud.stories.ui.story_list

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.vk.core.extensions.setTextOrGone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import res.LayoutIds
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.Thumb
import ru.pelraro.cloud.stories.databinding.StoryListItemBinding
import ru.pelraro.cloud.stories.di.ImageLoader

class StoryListItem(
    val story: StoryCoverDTO,
    private val imageLoader: ImageLoader,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : BindableItem<StoryListItemBinding>() {

    private var bindJob: Job? = null

    override fun getLayout(): Int = LayoutIds.storyListItem

    /**
     * The id is the story id's hash widened to Long, so two stories whose ids hash alike get the
     * same item id.
     */
    override fun getId(): Long = story.id.hashCode().toLong()

    override fun initializeViewBinding(view: View): StoryListItemBinding =
        StoryListItemBinding.bind(view)

    override fun unbind(viewHolder: GroupieViewHolder<StoryListItemBinding>) {
        super.unbind(viewHolder)

        bindJob?.cancel()
        bindJob = null
        // Clearing the bitmap keeps a recycled view from showing the previous cover while a new
        // one loads.
        viewHolder.binding.cover.setImageBitmap(null)
    }

    override fun bind(binding: StoryListItemBinding, position: Int) {
        binding.title.text = story.title
        binding.subtitleText.setTextOrGone(story.subtitle)

        // A second bind without an unbind cancels the earlier load first.
        bindJob?.cancel()
        bindJob = coroutineScope.launch {
            // runCatching catches the loader's exceptions, so they reach onFailure instead of the
            // scope.
            runCatching {
                withContext(ioDispatcher) {
                    val coverUrl = story.cover.getThumbUrl(Thumb.Quality.MEDIUM)
                    imageLoader.loadBitmap(coverUrl, true)
                }
            }.onSuccess { bitmap ->
                binding.cover.setImageBitmap(bitmap)
            }.onFailure { e ->
                // A cancelled job rethrows here instead of logging the failure.
                ensureActive()
                // On failure the cover stays empty and the error is only logged.
                LoggerFacade.error("load_story_list_image_error", e)
            }
        }
    }
}
