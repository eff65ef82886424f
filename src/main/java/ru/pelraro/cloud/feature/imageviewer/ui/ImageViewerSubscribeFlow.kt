package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileSelected

// Passes on only the FileSelected events of the upstream flow.
internal class ImageViewerSubscribeFlow(
    private val flow: Flow<Any?>,
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect {
            // Every other value is dropped, so ImageViewerSubscribeDispatchCollector can safely
            // cast what it receives.
            if (it is FileSelected) {
                collector.emit(it)
            }
        }
    }
}
