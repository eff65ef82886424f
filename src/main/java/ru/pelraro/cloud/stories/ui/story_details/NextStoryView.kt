/*
 * Shows a "next story" button with a title and a cover image that loads asynchronously. Each
 * render call makes the view visible and sets the title and click action. It then cancels any
 * earlier cover load and starts a new one in the caller's scope. Detaching from the window cancels
 * the pending load.
 */
package ru.pelraro.cloud.stories.ui.story_details

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LoggerFacade
import ru.pelraro.cloud.stories.databinding.BlockNextStoryViewBinding
import ru.pelraro.cloud.stories.di.ImageLoader

internal class NextStoryView(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    val binding by viewBinding<BlockNextStoryViewBinding>(true)
    private var renderJob: Job? = null

    fun render(
        title: String,
        coverURL: String,
        coroutineScope: CoroutineScope,
        ioDispatcher: CoroutineDispatcher,
        imageLoader: ImageLoader,
        clickListener: () -> Unit
    ) {
        isVisible = true
        with(binding) {
            titleText.text = title
            root.setOnClickListener { clickListener.invoke() }
        }
        // The old cover is cleared so that the previous story's image is not shown while the new
        // one loads.
        binding.rightImage.setImageBitmap(null)
        // Cancelling first stops an earlier, slower load from overwriting the newer cover when it
        // finishes.
        renderJob?.cancel()
        renderJob = coroutineScope.launch {
            runCatching {
                withContext(ioDispatcher) { imageLoader.loadBitmap(coverURL, true) }
            }.onSuccess {
                binding.rightImage.setImageBitmap(it)
            }.onFailure {
                // a cancelled job rethrows here instead of logging the failure
                ensureActive()
                LoggerFacade.error("load_next_story_button_image_error", it)
            }
        }
    }

    /**
     * The job is dropped here and the cover is not reloaded on reattach, so render must be called
     * again to show it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderJob?.cancel()
        renderJob = null
    }
}
