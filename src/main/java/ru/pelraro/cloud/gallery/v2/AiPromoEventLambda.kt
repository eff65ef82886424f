package ru.pelraro.cloud.gallery.v2

/**
 * Passes AI viewer promo events to [AiPromoEventCollector]; the collection never completes.
 */
internal class AiPromoEventLambda(private val fragment: GalleryFragment) {
    suspend fun invoke() {
        // Suspends for as long as the caller's scope stays active.
        fragment.aiViewerPromoViewModel.state.collect(
            AiPromoEventCollector(fragment)
        )
    }
}
