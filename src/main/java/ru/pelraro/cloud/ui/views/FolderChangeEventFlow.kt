/*
 * Every collect call collects source again through a new FolderChangeEventFilter, so the caller's
 * collector gets only FolderChangeEvent values.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, пропускающий из source только события FolderChangeEvent
 */
class FolderChangeEventFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(FolderChangeEventFilter(collector))
    }
}
