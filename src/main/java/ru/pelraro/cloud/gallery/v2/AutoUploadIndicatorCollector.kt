/*
 * Forwards the auto-upload indicator state downstream each time the upstream flow emits.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector

class AutoUploadIndicatorCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: GalleryViewModel
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The upstream value is discarded; each emission only triggers a fresh isEnabled() read
        // from the model.
        collector.emit(model.autoUploadIndicatorUseCase.isEnabled())
    }
}
