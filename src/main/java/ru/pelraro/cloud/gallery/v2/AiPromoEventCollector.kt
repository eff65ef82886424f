/*
 * Translates each promo state from the AI viewer promo view model into the fragment's gallery
 * adapter badge flag: ShowPromo sets it to true and HidePromo sets it to false.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel

/**
 * Shows or hides the AI promo in the gallery adapter.
 */
internal class AiPromoEventCollector(private val fragment: GalleryFragment) : FlowCollector<AiViewerPromoViewModel.PromoState> {
    override suspend fun emit(value: AiViewerPromoViewModel.PromoState) {
        when (value) {
            AiViewerPromoViewModel.PromoState.ShowPromo -> fragment.galleryAdapter.setShowAiBadge(true)
            AiViewerPromoViewModel.PromoState.HidePromo -> fragment.galleryAdapter.setShowAiBadge(false)
        }
    }
}
