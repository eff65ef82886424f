package ru.pelraro.cloud.stories.ui.pages

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector
import logging.LoggerFacade
import state.Resource

/**
 * Handles the image loading states of the story page view model.
 */
internal fun CollectImageState(fragment: BasePageFragment) = FlowCollector<Resource<Bitmap>> {
    // Logged before the active check, so skipped states still appear.
    LoggerFacade.info("STORY_VIEWER", "imageStateFlow collect: $it")

    // ignore state changes while the page is not active
    if (!fragment.storyViewModel.isPageActive()) return@FlowCollector

    // Success renders, then marks content attached; that order keeps attachment after the bitmap
    // is drawn.
    when (it) {
        // content obtained, go to UI rendering
        is Resource.Success -> {
            fragment.renderBitmap(it.data)
            fragment.onContentAttached()
        }
        // still loading
        is Resource.Loading -> {
            fragment.updateImageLoading()
        }
        // no image asked for yet
        is Resource.Empty -> Unit
        // report the error
        is Resource.Failure -> {
            // The tag distinguishes image failures in error reports.
            fragment.reportLoadError(it.throwable, "load_image_error")
        }
    }
}
