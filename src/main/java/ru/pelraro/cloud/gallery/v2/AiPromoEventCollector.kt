package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel

/**
 * Shows or hides the AI promo in the gallery adapter.
 */
internal class AiPromoEventCollector(private val fragment: GalleryFragment) : FlowCollector<AiViewerPromoViewModel.AiPromoState> {
    /**
     * Maps each promo state to the adapter flag; the when covers both states, so every emission
     * updates the adapter.
     */
    override suspend fun emit(value: AiViewerPromoViewModel.AiPromoState) {
        when (value) {
            AiViewerPromoViewModel.AiPromoState.AiPromoShown -> fragment.galleryAdapter.setAiPromoShown(true)
            AiViewerPromoViewModel.AiPromoState.AiPromoHidden -> fragment.galleryAdapter.setAiPromoShown(false)
        }
    }
}
