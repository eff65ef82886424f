/*
 * Routes each gallery view model effect to one matching fragment call, so a flow of effects can be
 * collected directly into fragment UI actions.
 */
package ru.pelraro.cloud.gallery.v3

import kotlinx.coroutines.flow.FlowCollector

private class AutoUploadEffectCollector(
    private val fragment: GalleryNewGridFragment,
) : FlowCollector<GalleryV3ViewModel.ViewEffect> {

    override suspend fun emit(value: GalleryV3ViewModel.ViewEffect) {
        handleEffect(value)
    }

    suspend fun handleEffect(effect: GalleryV3ViewModel.ViewEffect) {
        // Each of the three listed effects triggers exactly one fragment call.
        when (effect) {
            GalleryV3ViewModel.ViewEffect.CancelAllEffect -> fragment.dismissSyncBar()
            GalleryV3ViewModel.ViewEffect.ClickViewEffect -> fragment.dismissMainOverlay()
            GalleryV3ViewModel.ViewEffect.LearnMoreEffect -> fragment.showSplashPromo()
        }
    }
}
