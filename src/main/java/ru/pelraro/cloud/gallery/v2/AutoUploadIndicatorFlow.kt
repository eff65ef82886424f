/*
 * A Flow of the auto-upload indicator state that re-reads it from the model whenever source emits,
 * by routing collection through AutoUploadIndicatorCollector.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoUploadIndicatorFlow(
    private val source: Flow<Boolean>,
    private val model: GalleryViewModel
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps the given collector anew and delegates to source.
        source.collect(AutoUploadIndicatorCollector(collector, model))
    }
}
